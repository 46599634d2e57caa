/*
 * Backs creating, editing and deleting a kid profile. Form state (name, age, nickname, pending
 * image path) lives in fields. setSelectedKid seeds the name and age from an existing kid, saveKid
 * writes them back or creates a new kid, and saveProfileImage swaps in the pending image file.
 * findKid looks up kidId in the books cache and publishes the result through selectedKidData. All
 * persistence goes through the shared BooksCache.
 */
package app.vm.kid;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.UUID;

import net.lorsator.books.app.books_m_vm.data.models.data.Kid;

import app.data.cache.BooksCache;

public final class KidViewModel extends ViewModel {
    private final BooksCache booksCache;
    private final MutableLiveData<Kid> kidResult;
    private Kid selectedKid;
    private String nickname;
    /**
     * The same object as kidResult, exposed as read-only LiveData so observers cannot post values.
     */
    private final LiveData<Kid> selectedKidData;
    /**
     * Path relative to the app's external files directory; an empty string means no image is
     * pending.
     */
    private String pendingImagePath;
    private int age;
    private String kidId;
    private String kidName;

    public KidViewModel(BooksCache booksCache) {
        Intrinsics.checkNotNullParameter(booksCache, "booksCache");
        this.booksCache = booksCache;
        this.kidResult = new MutableLiveData<>();
        this.selectedKidData = this.kidResult;
        this.pendingImagePath = "";
        this.nickname = "";
        this.kidName = "";
        this.age = Kid.DEFAULT_AGE;
    }

    public final void deletePendingImage(Context context) {
        // An empty path means nothing is pending, so no file is touched; the path resolves against
        // the same directory as in saveProfileImage.
        if (context != null && this.pendingImagePath.length() > 0) {
            File pendingFileWhileEditing = new File(context.getExternalFilesDir(null), this.pendingImagePath);
            if (pendingFileWhileEditing.exists()) {
                pendingFileWhileEditing.delete();
            }
        }
    }

    public final void deleteSelectedKid() {
        this.booksCache.removeKid(this.selectedKid);
    }

    public final Kid getSelectedKid() {
        return this.selectedKid;
    }

    public final void findKid() {
        if (this.kidId == null || this.kidId.length() == 0) {
            // Observers receive null rather than an earlier result when no id is set; postValue
            // delivers the value on the main thread later.
            this.kidResult.postValue(null);
            return;
        }
        this.kidResult.postValue(this.booksCache.getKidById(this.kidId));
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final LiveData<Kid> getSelectedKidData() {
        return this.selectedKidData;
    }

    public final String getPendingImagePath() {
        return this.pendingImagePath;
    }

    public final int getAge() {
        return this.age;
    }

    public final String getKidId() {
        return this.kidId;
    }

    public final String getKidName() {
        return this.kidName;
    }

    public final void setNickname(String nickname) {
        Intrinsics.checkNotNullParameter(nickname, "<set-?>");
        this.nickname = nickname;
    }

    public final void setPendingImagePath(String pendingImagePath) {
        Intrinsics.checkNotNullParameter(pendingImagePath, "<set-?>");
        this.pendingImagePath = pendingImagePath;
    }

    public final void setAge(int age) {
        this.age = age;
    }

    public final void setKidId(String kidId) {
        this.kidId = kidId;
    }

    public final void setKidName(String kidName) {
        Intrinsics.checkNotNullParameter(kidName, "<set-?>");
        this.kidName = kidName;
    }

    public final void setSelectedKid(Kid kid) {
        String name;
        this.selectedKid = kid;
        // A null kid, or a kid with a null name, clears the form name to an empty string. Age
        // falls back to Kid.DEFAULT_AGE only when kid itself is null.
        if (kid == null || (name = kid.getName()) == null) {
            name = "";
        }
        this.kidName = name;
        this.age = kid != null ? kid.getAge() : Kid.DEFAULT_AGE;
    }

    public final void saveKid() {
        if (this.selectedKid == null) {
            // A new kid gets a random UUID as its id and takes the pending image path at creation.
            // An existing kid keeps its image path, which only saveProfileImage changes.
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID().toString()");
            this.selectedKid = new Kid(uuid, this.kidName, this.age, this.pendingImagePath);
        } else {
            this.selectedKid.setName(this.kidName);
            this.selectedKid.setAge(this.age);
        }
        Kid kid = this.selectedKid;
        if (kid != null) {
            this.booksCache.createOrUpdateKid(kid);
        }
    }

    public final void saveProfileImage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Kid kid = this.selectedKid;
        // With no selected kid nothing happens, and the pending path is left in place for
        // deletePendingImage.
        if (kid != null) {
            // Replace the previous profile image file with the pending one
            String oldImagePath = kid.getProfileImagePath();
            // A null or empty old path skips deletion; otherwise the old file is removed before
            // the path is replaced so it is not left behind.
            if (!(oldImagePath == null || oldImagePath.length() == 0)) {
                File oldFile = new File(context.getExternalFilesDir(null), oldImagePath);
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }
            kid.setProfileImagePath(this.pendingImagePath);
            this.booksCache.createOrUpdateKid(kid);
            // Clearing the pending path stops a later deletePendingImage from removing the file
            // the kid now uses.
            this.pendingImagePath = "";
        }
    }
}
