package net.lorsator.books.app.books_m_vm.data.models.data;

public interface CardAnimationInformation {
    boolean getShowSlideInAnimation();
    float getSlideInAnimationFromX();
    float getSlideInAnimationFromY();
    boolean getUseCardClosingAnimations();

    void setShowSlideInAnimation(boolean showSlideInAnimation);
    void setSlideInAnimationFromX(float cardSlideFromX);
    void setSlideInAnimationFromY(float cardSlideFromY);
    void setUseCardClosingAnimations(boolean useCardClosingAnimations);
}
