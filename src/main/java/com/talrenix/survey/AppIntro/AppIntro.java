/*
 * Shows a horizontally scrolling intro carousel backed by a view model, then sends the user to
 * sign-up or login. onCreate first flags the intro as gone in AppInitializer, initializes the view
 * model and subscribes this activity to its page list. The adapter is built from the list current
 * at that moment, and later emissions only call notifyDataSetChanged; they do not hand the new
 * list to the adapter. A page indicator and a snap helper that is given the same indicator are
 * both attached to the recycler.
 */
package com.talrenix.survey.AppIntro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.talrenix.survey.AppIntro.Indicator.OverflowPagerIndicator;
import com.talrenix.survey.R;
import com.talrenix.survey.registration_and_login.CreateAccountActivity;
import com.talrenix.survey.registration_and_login.LoginActivity;

import shared.survey.core.intro.IntroPagerAdapter;
import shared.survey.core.intro.IntroPage;
import shared.survey.core.intro.IntroViewModel;
import shared.survey.core.intro.indicator.IndicatorSnapHelper;
import shared.survey.core.util.AppInitializer;

import java.util.List;

public class AppIntro extends AppCompatActivity implements Observer<List<IntroPage>>, View.OnClickListener {

    public IntroPagerAdapter adapter;
    public RecyclerView recyclerView;
    public OverflowPagerIndicator pageIndicator;
    public IntroViewModel viewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);

        // The flag is set as soon as the intro is created, not after a button is pressed.
        AppInitializer.getInstance().setIsIntroGone(true);

        viewModel = ViewModelProviders.of(this).get(IntroViewModel.class);
        // init runs before getPage() is observed or read, so the adapter below is built from
        // whatever list init prepared.
        viewModel.init();
        viewModel.getPage().observe(this, this);

        recyclerView = findViewById(R.id.rvAppIntro);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        // Built from the current value rather than waiting for the first onChanged, so the adapter
        // has data on the first layout pass.
        adapter = new IntroPagerAdapter(viewModel.getPage().getValue());
        recyclerView.setAdapter(adapter);

        pageIndicator = findViewById(R.id.indicator);
        // The snap helper receives the indicator so that snapping to a page can update it, while
        // the indicator also follows the recycler directly.
        SnapHelper snapHelper = new IndicatorSnapHelper(pageIndicator);
        pageIndicator.attachToRecyclerView(recyclerView);
        snapHelper.attachToRecyclerView(recyclerView);

        findViewById(R.id.btnSingUp).setOnClickListener(this);
        findViewById(R.id.btnLogin).setOnClickListener(this);
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChanged(List<IntroPage> introPages) {
        refreshAdapter();
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled. This activity is not finished, so pressing back on
        // either target screen returns here.
        switch (v.getId()) {
            case R.id.btnSingUp:
                startActivity(new Intent(AppIntro.this, CreateAccountActivity.class));
                break;

            case R.id.btnLogin:
                startActivity(new Intent(AppIntro.this, LoginActivity.class));
                break;
        }
    }
}
