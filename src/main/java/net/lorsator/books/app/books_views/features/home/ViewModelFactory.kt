package net.lorsator.books.app.books_views.features.home

internal object ViewModelFactory : () -> d.m.a.a.b {

    override fun invoke(): d.m.a.a.b {
        return d.m.a.a.b()
    }
}
