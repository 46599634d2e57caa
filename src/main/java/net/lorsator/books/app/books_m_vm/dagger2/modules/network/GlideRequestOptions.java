package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import android.graphics.Bitmap;

import com.bumptech.glide.load.m_2;

public final class GlideRequestOptions
        extends com.bumptech.glide.t.h_2
        implements Cloneable {

    @Override
    public GlideRequestOptions b(com.bumptech.glide.t.a<?> options) {
        return (GlideRequestOptions) super.b(options);
    }

    @Override
    public GlideRequestOptions e() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions i(Class<?> classe) {
        return (GlideRequestOptions) super.i(classe);
    }

    @Override
    public GlideRequestOptions k(com.bumptech.glide.load.n.j_2 strategy) {
        return (GlideRequestOptions) super.k(strategy);
    }

    @Override
    public GlideRequestOptions l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public GlideRequestOptions m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public GlideRequestOptions o(com.bumptech.glide.load.p.d.l_2 strategy) {
        return (GlideRequestOptions) super.o(strategy);
    }

    @Override
    public GlideRequestOptions m0() {
        super.m0();

        return (GlideRequestOptions) this;
    }

    @Override
    public GlideRequestOptions n0() {
        return (GlideRequestOptions) super.n0();
    }

    @Override
    public GlideRequestOptions o0() {
        return (GlideRequestOptions) super.o0();
    }

    @Override
    public GlideRequestOptions p0() {
        return (GlideRequestOptions) super.p0();
    }

    @Override
    public GlideRequestOptions s0(int width, int height) {
        return (GlideRequestOptions) super.s0(width, height);
    }

    @Override
    public GlideRequestOptions t0(int drawableRes) {
        return (GlideRequestOptions) super.t0(drawableRes);
    }

    @Override
    public GlideRequestOptions u0(com.bumptech.glide.h_2 listener) {
        return (GlideRequestOptions) super.u0(listener);
    }

    @Override
    public <Y> GlideRequestOptions z0(com.bumptech.glide.load.h_2<Y> option, Y value) {
        return (GlideRequestOptions) super.z0(option, value);
    }

    @Override
    public GlideRequestOptions A0(com.bumptech.glide.load.g_2 transformation) {
        return (GlideRequestOptions) super.A0(transformation);
    }

    @Override
    public GlideRequestOptions B0(float multiplier) {
        return (GlideRequestOptions) super.B0(multiplier);
    }

    @Override
    public GlideRequestOptions C0(boolean skip) {
        return (GlideRequestOptions) super.C0(skip);
    }

    @Override
    public GlideRequestOptions E0(m_2<Bitmap> bitmap) {
        return (GlideRequestOptions) super.E0(bitmap);
    }

    @Override
    public GlideRequestOptions I0(boolean only) {
        return (GlideRequestOptions) super.I0(only);
    }
}
