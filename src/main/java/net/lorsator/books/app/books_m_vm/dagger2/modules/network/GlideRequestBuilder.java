package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.load.m_2;

public class GlideRequestBuilder<TranscodeType>
        extends com.bumptech.glide.k_2<TranscodeType>
        implements Cloneable {

    GlideRequestBuilder(com.bumptech.glide.c_2 glide, com.bumptech.glide.l_2 requestManager,
            Class<TranscodeType> clsTranscodeType, Context context) {
        super(glide, requestManager, clsTranscodeType, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> u0(com.bumptech.glide.h_2 listener) {
        return (GlideRequestBuilder<TranscodeType>) super.u0(listener);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> z0(com.bumptech.glide.load.h_2<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.z0(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> A0(com.bumptech.glide.load.g_2 transform) {
        return (GlideRequestBuilder<TranscodeType>) super.A0(transform);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> B0(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.B0(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> C0(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.C0(skip);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> D0(int timeoutMills) {
        return (GlideRequestBuilder<TranscodeType>) super.D0(timeoutMills);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> E0(m_2<Bitmap> bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.E0(bitmap);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> I0(boolean only) {
        return (GlideRequestBuilder<TranscodeType>) super.I0(only);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> J0(com.bumptech.glide.t.g_2<TranscodeType> options) {
        return (GlideRequestBuilder<TranscodeType>) super.J0(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(com.bumptech.glide.t.a<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.b(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i(Class<?> classe) {
        return (GlideRequestBuilder<TranscodeType>) super.i(classe);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k(com.bumptech.glide.load.n.j_2 strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.k(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m() {
        return (GlideRequestBuilder<TranscodeType>) super.m();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> o(com.bumptech.glide.load.p.d.l_2 strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.o(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> r() {
        return (GlideRequestBuilder<TranscodeType>) super.r();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> W0(com.bumptech.glide.t.g_2<TranscodeType> options) {
        return (GlideRequestBuilder<TranscodeType>) super.W0(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> X0(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.X0(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Y0(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.Y0(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Z0(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.Z0(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a1(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.a1(string);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m0() {
        super.m0();

        return (GlideRequestBuilder<TranscodeType>) this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> n0() {
        return (GlideRequestBuilder<TranscodeType>) super.n0();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> o0() {
        return (GlideRequestBuilder<TranscodeType>) super.o0();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> p0() {
        return (GlideRequestBuilder<TranscodeType>) super.p0();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> s0(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.s0(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> t0(int drawableRes) {
        return (GlideRequestBuilder<TranscodeType>) super.t0(drawableRes);
    }
}
