/*
 * Immutable record of four relaunch outcome flags, with field-wise equals, a hash built from the
 * flags and a readable toString.
 */
package app.relaunch;

public final class RelaunchResult {

    public final boolean isFirstAppStart;

    public final boolean interstitialAdShown;

    public final boolean premiumOfferingShown;

    public final boolean rateUiShown;

    /**
     * The parameter order is premiumOfferingShown, interstitialAdShown, rateUiShown,
     * isFirstAppStart, not the field declaration order. All four are boolean, so swapped arguments
     * still compile.
     */
    public RelaunchResult(boolean premiumOfferingShown, boolean interstitialAdShown, boolean rateUiShown, boolean isFirstAppStart) {
        this.premiumOfferingShown = premiumOfferingShown;
        this.interstitialAdShown = interstitialAdShown;
        this.rateUiShown = rateUiShown;
        this.isFirstAppStart = isFirstAppStart;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelaunchResult)) {
            return false;
        }
        RelaunchResult relaunchResult = (RelaunchResult) obj;
        if (this.premiumOfferingShown != relaunchResult.premiumOfferingShown) {
            return false;
        }
        if (this.interstitialAdShown != relaunchResult.interstitialAdShown) {
            return false;
        }
        if (this.rateUiShown != relaunchResult.rateUiShown) {
            return false;
        }
        return this.isFirstAppStart == relaunchResult.isFirstAppStart;
    }

    @Override
    public final int hashCode() {
        // Each flag maps to 1231 or 1237, as Boolean.hashCode does, folded with 31 in constructor
        // order; with all four false, the result is 1237 * 30784 = 38079808.
        return ((((((this.premiumOfferingShown ? 1231 : 1237) * 31) + (this.interstitialAdShown ? 1231 : 1237)) * 31) + (this.rateUiShown ? 1231 : 1237)) * 31) + (this.isFirstAppStart ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "RelaunchResult(premiumOfferingShown=" + this.premiumOfferingShown + ", interstitialAdShown=" + this.interstitialAdShown + ", rateUiShown=" + this.rateUiShown + ", isFirstAppStart=" + this.isFirstAppStart + ')';
    }
}
