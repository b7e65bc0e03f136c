package shared.survey.core.intro;

/** One page of the intro: a picture, a title and a text. */
public class IntroPage {
    public final int image, title, description;

    public IntroPage(int image, int title, int description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }
}
