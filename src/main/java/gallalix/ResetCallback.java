package gallalix;

final class ResetCallback implements DismissListener {
    final FullCardFloatManager callCard;

    ResetCallback(FullCardFloatManager call) {
        this.callCard = call;
    }

    /**
     * Releases the cards first, then requests a fresh ad for the next display.
     */
    @Override
    public final void onDismiss() {
        this.callCard.releaseCards();
        this.callCard.refreshAd();
    }
}
