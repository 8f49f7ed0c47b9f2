package gallalix;

final class ResetAltCallback implements DismissListener {
    final FullCardFloatManager callCard;

    ResetAltCallback(FullCardFloatManager call) {
        this.callCard = call;
    }

    /**
     * Same steps as ResetCallback: release the cards, then close the window.
     */
    @Override
    public final void onDismiss() {
        this.callCard.releaseCards();
        this.callCard.dismiss();
    }
}
