package interfaces;

/**
 * A screen's callback for when the ad-free and consent checks are done (BaseActivity.getAdCallback).
 */
public interface BasePresenter {
    void onComplete();
}
