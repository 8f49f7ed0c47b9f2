package gallalix;

final class ResetAltCallback implements DismissListener {
    final FullCardFloatManager callCard;

    ResetAltCallback(FullCardFloatManager call) {
        this.callCard = call;
    }

    /**
     * Same steps as ResetCallback: release the cards, then refresh the ad.
     */
    @Override
    public final void onDismiss() {
        this.callCard.releaseCards();
        this.callCard.refreshAd();
    }
}
