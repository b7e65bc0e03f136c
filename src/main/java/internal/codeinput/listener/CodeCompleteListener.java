package internal.codeinput.listener;

import com.longer.verifyedittext.IPhoneCode;

/** A code-input listener that ignores both events unless overridden. */
public class CodeCompleteListener implements IPhoneCode.OnVCodeInputListener {
    @Override
    public void vCodeComplete(String verificationCode) {
    }

    @Override
    public void vCodeIncomplete(String verificationCode) {
    }
}
