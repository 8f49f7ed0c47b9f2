package gallalix;

final class ResetCallback implements DismissListener {
    final FullCardFloatManager callCard;

    ResetCallback(FullCardFloatManager call) {
        this.callCard = call;
    }

    /**
     * Releases the cards first, then closes the full card window.
     */
    @Override
    public final void onDismiss() {
        this.callCard.releaseCards();
        this.callCard.dismiss();
    }
}
