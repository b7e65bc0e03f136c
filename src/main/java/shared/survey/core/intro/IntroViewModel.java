/*
 * Holds the intro's pages in LiveData that a screen observes. A caller must run init first, and
 * until then the data holds no value. The three pages share one image and differ in their title
 * and text.
 */
package shared.survey.core.intro;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talrenix.survey.R;

import java.util.Arrays;
import java.util.List;

/** The pages of the intro. */
public class IntroViewModel extends ViewModel {
    private final MutableLiveData<List<IntroPage>> page = new MutableLiveData<>();

    public void init() {
        // setValue must run on the main thread. Arrays.asList gives a fixed-size list, so
        // observers can't add or remove pages.
        page.setValue(Arrays.asList(
                new IntroPage(R.drawable.intro_page, R.string.intro_title_1, R.string.intro_text_1),
                new IntroPage(R.drawable.intro_page, R.string.intro_title_2, R.string.intro_text_2),
                new IntroPage(R.drawable.intro_page, R.string.intro_title_3, R.string.intro_text_3)));
    }

    public LiveData<List<IntroPage>> getPage() {
        return page;
    }
}
