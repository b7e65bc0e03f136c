/*
 * Plain holder for one piece of mnemonic text and a flag for whether that text is shown.
 */
package com.talrenix.survey.wallet_staking_survey.model;

public class Mnemonic {
    private String content;
    private boolean isShow;

    public Mnemonic() {
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
