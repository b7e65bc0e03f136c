/* Stand-in for com.mukesh:otpview's OnOtpCompletionListener: told the code once all its digits are in. */
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
