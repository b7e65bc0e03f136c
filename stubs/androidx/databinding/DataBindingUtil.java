/*
 * Stand-in for the androidx.databinding runtime, which no registry serves. As the generator
 * names them, the binding of layout R.layout.foo_bar is
 * com.talrenix.survey.databinding.FooBarBinding (or the class a layout names in its DataBinding
 * map below); its static bind(View) ties the views.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class DataBindingUtil {
    private static final String PACKAGE = "com.talrenix.survey.databinding.";
    /** Layouts whose binding class is named in the layout (<data class="...">). */
    private static final Map<String, String> NAMED = new HashMap<>();

    static {
        NAMED.put("activity_r_r_biometric", "RRBiometricBinding");
        NAMED.put("fragment_video_ad", "VideoAdBinding");
        // kyc
        NAMED.put("activity_k_y_c", "KycBinding");
        NAMED.put("activity_kyc_level", "KycLevelBinding");
        NAMED.put("fragment_welcome", "WelcomeBinding");
        NAMED.put("fragment_personal_info", "PersonalInfoBinding");
        NAMED.put("fragment_gender_k_y_c", "GenderBinding");
        NAMED.put("fragment_relationship", "RelationshipBinding");
        NAMED.put("fragment_nationality", "NationalityBinding");
        NAMED.put("fragment_countries", "CountriesBinding");
        NAMED.put("fragment_language_chips", "LanguageChipsBinding");
        NAMED.put("fragment_level1_end", "Level1EndBinding");
        NAMED.put("activity_premium_k_y_c", "PremiumKycBinding");
        NAMED.put("fragment_premium_welcome", "PremiumWelcomeBinding");
        NAMED.put("fragment_kyc_level_1_investment", "KycLevel1InvestmentBinding");
        NAMED.put("activity_create_account", "CreateAccountBinding");
        NAMED.put("activity_email_otp", "EmailOtpBinding");
        NAMED.put("fragment_basic_kyc_profile", "BasicKycInfoFragmentBinding");
        NAMED.put("fragment_kycprofile", "KycProfileFragmentBinding");
        NAMED.put("fragment_kyc_advance_q_a", "KycAdvanceQaFragmentBinding");
        NAMED.put("fragment_view_kyc_advance", "ViewKycAdvanceFragmentBinding");
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        String name = root.getResources().getResourceEntryName(layoutId);
        String className = NAMED.get(name);
        if (className == null) {
            StringBuilder builder = new StringBuilder();
            for (String part : name.split("_")) {
                builder.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            className = builder.append("Binding").toString();
        }
        try {
            // Here the binding class is found by name through reflection and its static bind(View)
            // is called, whereas the library looks layouts up in its generated DataBinderMapper. A
            // layout with neither a NAMED entry nor a class of the derived name (fragment_foo_bar
            // gives FragmentFooBarBinding) throws IllegalStateException.
            return (T) Class.forName(PACKAGE + className).getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding for layout " + name, e);
        }
    }
}
