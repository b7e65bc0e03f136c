/* Stand-in for the verify-edit-text library's IPhoneCode: the code-input listener. */
package com.longer.verifyedittext;

public interface IPhoneCode {
    interface OnVCodeInputListener {
        void vCodeComplete(String verificationCode);

        void vCodeIncomplete(String verificationCode);
    }
}
