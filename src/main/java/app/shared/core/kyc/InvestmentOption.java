package app.shared.core.kyc;

/** One answer of the premium KYC "invest in" question and whether it is ticked. */
public class InvestmentOption {
    public String text;
    public boolean selected;
    public int position;
}
