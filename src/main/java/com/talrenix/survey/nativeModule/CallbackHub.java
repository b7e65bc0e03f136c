/*
 * Relays values from the activity-scoped WalletViewModel to at most one listener per kind, and
 * holds the shared loading flag and a cached login user. observeViewModel must be called with the
 * activity first: it creates the view model and binds each LiveData to a private dispatch method.
 * Each dispatch method forwards the value to whatever listener is set at that moment, or drops it
 * if none is set. The set methods only replace the listener in a slot, so a listener set after a
 * value was delivered misses it until the value changes. Native modules reach this state through
 * getInstance.
 */
package com.talrenix.survey.nativeModule;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.talrenix.survey.MainActivity;
import com.talrenix.survey.wallet_staking_survey.model.WalletsList.WalletItem;

import app.state.WalletViewModel;
import prefs.AppPreferences;
import callback.LoadedCallback;

import java.util.ArrayList;

public class CallbackHub {
    /**
     * Shared instance used by getInstance and by the static onLoadingChanged; state set on any
     * other instance made through the public constructor is not seen there.
     */
    private static final CallbackHub INSTANCE = new CallbackHub();
    /**
     * Cache for getLoginUser; null means it has not yet been read from preferences.
     */
    private String loginUser = null;
    private InviteListener inviteListener = null;
    private SignInListener signInListener = null;
    private WalletItemsListener walletItemsListener = null;
    private WalletListener walletListener = null;
    private MoveScreenListener moveScreenListener = null;
    private ShareListener shareListener = null;
    private SurveyListener surveyListener = null;
    private ProfileListener profileListener = null;
    private ForceUpdateListener forceUpdateListener = null;
    private ErrorListener errorListener = null;
    private WalletViewModel viewModel;
    /**
     * Starts false; setLoading posts to it, and observeLoading delivers each change to
     * onLoadingChanged.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public LoadedCallback loadedListener = null;

    public CallbackHub() {
    }

    private void dispatchForceUpdate(String msg) {
        if (forceUpdateListener != null) {
            forceUpdateListener.onForceUpdate(msg);
        }
    }

    private void dispatchError(String msg) {
        if (errorListener != null) {
            errorListener.onError(msg);
        }
    }

    public static CallbackHub getInstance() {
        return INSTANCE;
    }

    /**
     * postValue hands the update to the main thread, so this can be called from any thread; if
     * several posts land before it runs, observers see only the last value.
     */
    public void setLoading(boolean isLoading) {
        loading.postValue(isLoading);
    }

    /**
     * Fires loadedListener on the shared instance only when the new value is true; false returns
     * early. It is static so it can be passed as a method reference without binding an instance.
     */
    private static void onLoadingChanged(Boolean isLoading) {
        if (!isLoading)
            return;
        if (CallbackHub.getInstance().loadedListener != null) {
            CallbackHub.getInstance().loadedListener.onLoaded();
        }
    }

    private void dispatchWalletItems(ArrayList<WalletItem> balance) {
        if (walletItemsListener != null)
            walletItemsListener.onWalletItems(balance);
    }

    private void dispatchInvite(String balance) {
        if (inviteListener != null)
            inviteListener.onInvite(balance);
    }

    private void dispatchSignIn(String balance) {
        if (signInListener != null)
            signInListener.onSignIn(balance);
    }

    private void dispatchWallet(String balance) {
        if (walletListener != null)
            walletListener.onWallet(balance);
    }

    private void dispatchMoveScreen(String screen) {
        if (moveScreenListener != null)
            moveScreenListener.onMoveScreen(screen);
    }

    private void dispatchShare(String json) {
        if (shareListener != null)
            shareListener.onShare(json);
    }

    private void dispatchSurvey(String balance) {
        if (surveyListener != null)
            surveyListener.onSurvey(balance);
    }

    private void dispatchProfile(String balance) {
        if (profileListener != null)
            profileListener.onProfile(balance);
    }

    /**
     * Observers tied to the activity's lifecycle get values only while it is started, and they are
     * removed when it is destroyed.
     */
    public void observeLoading(MainActivity activity) {
        loading.observe(activity, CallbackHub::onLoadingChanged);
    }

    /**
     * Calling this again for the same activity gets the same view model from ViewModelProvider but
     * adds another set of observers, so each value would then be dispatched once per call.
     */
    public void observeViewModel(MainActivity activity) {
        viewModel = new ViewModelProvider(activity).get(WalletViewModel.class);
        // Pairings follow the code alone: for example, tncBalance feeds the invite listener and
        // btcBalance feeds the error listener; each value is passed through unchanged.
        viewModel.walletItemsLiveData.observe(activity, this::dispatchWalletItems);
        viewModel.tncBalance.observe(activity, this::dispatchInvite);
        viewModel.adcBalance.observe(activity, this::dispatchSignIn);
        viewModel.plfBalance.observe(activity, this::dispatchWallet);
        viewModel.abbcBalance.observe(activity, this::dispatchMoveScreen);
        viewModel.bnbBalance.observe(activity, this::dispatchShare);
        viewModel.strmBalance.observe(activity, this::dispatchSurvey);
        viewModel.gstrmBalance.observe(activity, this::dispatchProfile);
        viewModel.ethBalance.observe(activity, this::dispatchForceUpdate);
        viewModel.btcBalance.observe(activity, this::dispatchError);
    }

    /**
     * Each set method replaces the single listener for its kind; passing null stops delivery for
     * that kind.
     */
    public void setInviteListener(InviteListener listener) {
        this.inviteListener = listener;
    }

    public void clearPendingSignIn(String balance) {
    }

    public void setLoginUser(String userId) {
        this.loginUser = userId;
    }

    public void setZoomLevel(int zoomLevel) {
    }

    public void setUserLevel(int userLevel) {
    }

    /**
     * Null until observeViewModel has run.
     */
    public WalletViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Reads the loginuser preference only while the cache is null, so a later change in
     * preferences is not seen once a non-null value is cached; setLoginUser overrides the cache
     * directly.
     */
    public String getLoginUser() {
        if (loginUser == null) {
            loginUser = AppPreferences.getInstance().getString("loginuser");
        }
        return loginUser;
    }

    public void setMaxRetries(int maxTries) {
    }

    public void setSurveyListener(SurveyListener listener) {
        this.surveyListener = listener;
    }

    public void setRetryCount(int retryCount) {
    }

    public void clearPendingWallet(String balance) {
    }

    public void setWalletListener(WalletListener listener) {
        this.walletListener = listener;
    }

    public void setSignInListener(SignInListener listener) {
        this.signInListener = listener;
    }

    public void setWalletItemsListener(WalletItemsListener listener) {
        this.walletItemsListener = listener;
    }

    public void setMoveScreenListener(MoveScreenListener listener) {
        this.moveScreenListener = listener;
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    public void setProfileListener(ProfileListener listener) {
        this.profileListener = listener;
    }

    public void setForceUpdateListener(ForceUpdateListener listener) {
        this.forceUpdateListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }
}
