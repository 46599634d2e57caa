/*
 * Mutable slide-in animation settings, a start point and on/off flags, that a card object exposes.
 */
package net.lorsator.books.app.books_m_vm.data.models.data

interface CardAnimationInformation {
    var showSlideInAnimation: Boolean
    var slideInAnimationFromX: Float
    var slideInAnimationFromY: Float
    var useCardClosingAnimations: Boolean
}
