/*
 * Wraps one page of results from a JSON response: the items in data plus integer counters named
 * count, current, next and previous, which stay 0 when not set.
 */
package net.lorsator.books.app.books_m_vm.data.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ResponseBaseModel<T> {

    @SerializedName("count") @Expose
    private int count;

    @SerializedName("current") @Expose
    private int current;

    /**
     * Starts as an empty list, so getData is not null unless null is set explicitly.
     */
    @SerializedName("data") @Expose
    private List<? extends T> data = new ArrayList<>();

    @SerializedName("next") @Expose
    private int next;

    @SerializedName("previous") @Expose
    private int previous;

    public final int getCount() {
        return this.count;
    }

    public final int getCurrent() {
        return this.current;
    }

    /**
     * Returns the stored list itself, not a copy; the cast to List<T> is unchecked.
     */
    public final List<T> getData() {
        return (List<T>) this.data;
    }

    public final int getNext() {
        return this.next;
    }

    public final int getPrevious() {
        return this.previous;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setCurrent(int current) {
        this.current = current;
    }

    public final void setData(List<? extends T> data) {
        this.data = data;
    }

    public final void setNext(int next) {
        this.next = next;
    }

    public final void setPrevious(int previous) {
        this.previous = previous;
    }
}
