/*
 * Plays one looping background music track through a MediaPlayer and short interface sound effects
 * through a SoundPool, following the sound setting read from BooksCache. The constructor builds
 * both players, reads that setting and registers this object as the pool's load listener, then
 * prepares the music and queues every effect load. The pool reports each finished load through
 * onLoadComplete, which sets the matching loaded flag that playEffect checks before playing.
 * Starting the music is deferred: start and play record playPending, and onPrepared starts
 * playback once the player reports it is prepared. SoundEffect names the effects and maps text
 * keys and view codes onto them.
 */
package net.lorsator.books.app.books_m_vm.data.repositories;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import net.lorsator.books.app.R;
import app.data.cache.BooksCache;

import timber.log.Timber;

/**
 * A background sound effect player
 */
public class SoundEffectPlayer implements MediaPlayer.OnPreparedListener,
        SoundPool.OnLoadCompleteListener, MediaPlayer.OnErrorListener {

    private final BooksCache booksCache;
    private final Context appContext;
    private final MediaPlayer mediaPlayer;
    /**
     * Set only by onPrepared; start and pause check it so the MediaPlayer is never started or
     * paused before it is prepared.
     */
    private boolean prepared;

    /**
     * Ids returned by SoundPool.load, one per effect; -1 until prepareAndLoadSounds assigns them,
     * and compared against incoming ids in markSoundLoaded.
     */
    private int seaSoundId, roosterSoundId, phoneSoundId, frogsSoundId, cowSoundId, carSoundId, beepSoundId,swipeLeftSoundId,swipeRightSoundId;

    private int backpackCloseSoundId, backpackOpenSoundId, cardBenefitsSoundId, cardFolderOpenSoundId, cardFolderCloseSoundId;
    private int cardProfileSoundId,generalButtonSoundId,lockSoundId,validationSoundId,hoHoHoSoundId,bookAudioToggleSoundId;

    /**
     * Each flag stays false until the pool reports a successful load of the matching id;
     * playEffect silently skips an effect whose flag is still false.
     */
    private boolean seaLoaded, roosterLoaded, phoneLoaded, frogsLoaded, cowLoaded, carLoaded, beepLoaded,swipeRightLoaded,swipeLeftLoaded;
    private boolean backpackCloseLoaded, backpackOpenLoaded, cardBenefitsLoaded,cardFolderCloseLoaded,cardFolderOpenLoaded,cardProfileLoaded;
    private boolean generalButtonLoaded,  lockLoaded, validationLoaded,hoHoHoLoaded,bookAudioToggleLoaded;

    /**
     * playPending records that music was asked for, so onPrepared can start it later; sourceLoaded
     * is set only by play, so the first play call reloads the track even though the constructor
     * already prepared it.
     */
    private boolean playPending, sourceLoaded;
    /**
     * Defaults to on, but configureSoundPool replaces it with the cached setting during
     * construction.
     */
    private boolean audioEnabled = true;
    private final SoundPool soundPool;

    public SoundEffectPlayer(BooksCache booksCache,Context appContext) {
        this.booksCache = booksCache;
        this.appContext = appContext;

        mediaPlayer = new MediaPlayer();

        // Every id starts at -1 so no id field holds a real pool id before its load has been
        // queued.
        seaSoundId = -1;
        roosterSoundId = -1;
        phoneSoundId = -1;
        frogsSoundId = -1;
        cowSoundId = -1;
        carSoundId = -1;
        beepSoundId = -1;
        swipeLeftSoundId = -1;
        swipeRightSoundId = -1;

        backpackCloseSoundId = -1;
        backpackOpenSoundId = -1;
        cardBenefitsSoundId = -1;
        cardFolderOpenSoundId = -1;
        cardFolderCloseSoundId = -1;
        cardProfileSoundId = -1;
        generalButtonSoundId = -1;
        lockSoundId = -1;
        validationSoundId = -1;
        hoHoHoSoundId = -1;
        bookAudioToggleSoundId = -1;


        audioEnabled = true;

        SoundPool.Builder spBuilder = new SoundPool.Builder();
        // Up to six effects can sound at the same time from this pool.
        spBuilder.setMaxStreams(6);
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
        spBuilder.setAudioAttributes(attributes);
        soundPool = spBuilder.build();

        // The music player gets the music content type, while the effect pool above uses an
        // unknown content type; both use media usage.
        AudioAttributes playerAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();

        mediaPlayer.setAudioAttributes(playerAttributes);

        // The load listener is registered before the loads are queued, so the completion of every
        // load queued next is reported to this object and sets its flag.
        configureSoundPool();
        prepareAndLoadSounds(appContext);

    }

    /**
     * Reads the sound setting from the cache; when sound is off it also drops any pending music
     * start so onPrepared will not begin playback. It does not pause music that is already
     * playing, and it can be called again to pick up a changed setting.
     */
    public final void configureSoundPool() {
        audioEnabled = booksCache.isSoundEnabled();
        if (!audioEnabled) {
            playPending = false;
        }
        soundPool.setOnLoadCompleteListener(this);


    }

    public final void prepareAndLoadSounds(Context context) {
        try {
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);

            // A raw resource is stored inside the app package, so the player is given the
            // descriptor together with the start offset and length of that resource rather than
            // the whole file.
            AssetFileDescriptor fileDes = context.getResources().openRawResourceFd(R.raw.music1);
            mediaPlayer.setDataSource(fileDes.getFileDescriptor(),
                    fileDes.getStartOffset(), fileDes.getLength());
            // MediaPlayer allows the caller to close the descriptor as soon as setDataSource
            // returns.
            fileDes.close();
            mediaPlayer.setLooping(true);
            // The track loops and plays at a quarter of full volume on both channels.
            mediaPlayer.setVolume(0.25f, 0.25f);

            prepareMediaPlayer();

            // Each load returns its id at once while decoding continues in the background; the
            // outcome arrives later through onLoadComplete. Every effect uses priority 1.
            beepSoundId = soundPool.load(context, R.raw.beep, 1);
            carSoundId = soundPool.load(context, R.raw.car, 1);
            cowSoundId = soundPool.load(context, R.raw.cow, 1);
            frogsSoundId = soundPool.load(context, R.raw.frogs, 1);
            phoneSoundId = soundPool.load(context, R.raw.phone, 1);
            roosterSoundId = soundPool.load(context, R.raw.rooster, 1);
            seaSoundId = soundPool.load(context, R.raw.sea, 1);
            swipeLeftSoundId = soundPool.load(context, R.raw.slide_left, 1);
            swipeRightSoundId = soundPool.load(context, R.raw.slide_right, 1);

            backpackCloseSoundId = soundPool.load(context, R.raw.s_backpackclose, 1);
            backpackOpenSoundId = soundPool.load(context, R.raw.s_backpackopen, 1);
            cardBenefitsSoundId = soundPool.load(context, R.raw.s_cardbenefits, 1);
            cardFolderCloseSoundId = soundPool.load(context, R.raw.s_cardfolderclose, 1);
            cardFolderOpenSoundId = soundPool.load(context, R.raw.s_cardfolderopen, 1);
            cardProfileSoundId = soundPool.load(context, R.raw.s_cardprofile, 1);
            generalButtonSoundId = soundPool.load(context, R.raw.s_generalbutton, 1);
            lockSoundId = soundPool.load(context, R.raw.s_lock, 1);
            validationSoundId = soundPool.load(context, R.raw.s_validation, 1);
            hoHoHoSoundId = soundPool.load(context, R.raw.s_hoho, 1);
            bookAudioToggleSoundId = soundPool.load(context, R.raw.s_book_audio_toggle, 1);
        } catch (Throwable thrown) {
            // Any failure, including a checked I/O error from opening the resource, propagates
            // unchanged out of the constructor.
            throw rethrow(thrown);
        }


    }

    /**
     * Each effect carries a text key, a duration in milliseconds (-1 where none is given) and the
     * volume playEffect passes to the pool. NONE and FROM_URL have no pool sound, so playEffect
     * ignores them.
     */
    public enum SoundEffect {
        NONE("none", -1, 1.0f),  FROM_URL("useUrl", -1, 1.0f),
        SEA("sea", 5441, 1.0f),
        ROOSTER("rooster", 3333, 1.0f),
        PHONE("phone", 3527, 1.0f),
        FROGS("frogs", 1123, 1.0f),
        COW("cow", 1535, 1.0f),
        CAR("car", 1908, 1.0f),
        BEEP("s_beep", -1, 1.0f),
        SWIPE_LEFT("s_swipeLeft", -1, 1.0f),
        SWIPE_RIGHT("s_swipeRight", -1, 1.0f),
        BACKPACK_CLOSE("s_backpackClose", -1, 0.25f), // reduced volume
        BACKPACK_OPEN("s_backpackOpen", -1, 0.25f), // reduced volume
        CARD_BENEFITS("s_cardBenefits", -1, 1.0f),
        CARD_FOLDER_CLOSE("s_cardFolderClose", -1, 1.0f),
        CARD_FOLDER_OPEN("s_cardFolderOpen", -1, 1.0f),
        CARD_PROFILE("s_cardProfile", -1, 1.0f),
        GENERAL_BUTTON("s_generalButton", -1, 1.0f),
        LOCK("s_lock", -1, 1.0f),
        VALIDATION("s_validation", -1, 1.0f),
        HO_HO_HO("s_hoho", 2112, 1.0f),
        BOOK_AUDIO_TOGGLE("s_BOOK_AUDIO_TOGGLE", -1, 1.0f);

        /**
         * Integer codes from views, translated into effects by Companion.fromCode.
         */
        public static final int VIEW_ENUM_NONE = 0;
        public static final int VIEW_ENUM_GENERAL = 1;
        public static final int VIEW_ENUM_LOCK = 2;
        public static final int VIEW_ENUM_VALIDATION = 3;

        /**
         * Holds the static lookups from a text key or a view code to an effect.
         */
        public static final Companion Companion = new Companion();
        private final long durationInMS;
        private final String raw;
        private final float volume;

        SoundEffect(String raw, long durationInMS, float volume) {
            this.raw = raw;
            this.durationInMS = durationInMS;
            this.volume = volume;
        }

        public final long getDurationInMS() {
            return durationInMS;
        }

        public final String getRaw() {
            return this.raw;
        }

        public final float getVolume() {
            return this.volume;
        }

        public static final class Companion {
            private Companion() {
            }


            /**
             * Compares raw against each constant's key in turn, case-sensitively, and returns the
             * first match; any unknown key yields NONE. For example "s_lock" returns LOCK, while
             * "lock" returns NONE because that key carries the s_ prefix. A null raw throws
             * NullPointerException because equals is called on it.
             */
            public static SoundEffect fromRaw(String raw) {
                SoundEffect none = NONE;
                if (raw.equals(none.getRaw())) {
                    return none;
                }
                SoundEffect fromUrl = FROM_URL;
                if (raw.equals(fromUrl.getRaw())) {
                    return fromUrl;
                }
                SoundEffect beep = BEEP;
                if (raw.equals(beep.getRaw())) {
                    return beep;
                }
                SoundEffect car = CAR;
                if (raw.equals(car.getRaw())) {
                    return car;
                }
                SoundEffect cow = COW;
                if (raw.equals(cow.getRaw())) {
                    return cow;
                }
                SoundEffect frogs = FROGS;
                if (raw.equals(frogs.getRaw())) {
                    return frogs;
                }
                SoundEffect phone = PHONE;
                if (raw.equals(phone.getRaw())) {
                    return phone;
                }
                SoundEffect rooster = ROOSTER;
                if (raw.equals(rooster.getRaw())) {
                    return rooster;
                }
                SoundEffect sea = SEA;
                if (raw.equals(sea.getRaw())) {
                    return sea;
                }
                SoundEffect swipe_left = SWIPE_LEFT;
                if (raw.equals(swipe_left.getRaw())) {
                    return swipe_left;
                }
                SoundEffect swipe_right = SWIPE_RIGHT;
                if (raw.equals(swipe_right.getRaw())) {
                    return swipe_right;
                }


                SoundEffect backpack_close = BACKPACK_CLOSE;
                if (raw.equals(backpack_close.getRaw())) {
                    return backpack_close;
                }

                SoundEffect backpack_open = BACKPACK_OPEN;
                if (raw.equals(backpack_open.getRaw())) {
                    return backpack_open;
                }

                SoundEffect card_benefits = CARD_BENEFITS;
                if (raw.equals(card_benefits.getRaw())) {
                    return card_benefits;
                }

                SoundEffect card_folder_close = CARD_FOLDER_CLOSE;
                if (raw.equals(card_folder_close.getRaw())) {
                    return card_folder_close;
                }

                SoundEffect card_folder_open = CARD_FOLDER_OPEN;
                if (raw.equals(card_folder_open.getRaw())) {
                    return card_folder_open;
                }

                SoundEffect card_profile = CARD_PROFILE;
                if (raw.equals(card_profile.getRaw())) {
                    return card_profile;
                }
                SoundEffect general_button = GENERAL_BUTTON;
                if (raw.equals(general_button.getRaw())) {
                    return general_button;
                }
                SoundEffect lock = LOCK;
                if (raw.equals(lock.getRaw())) {
                    return lock;
                }
                SoundEffect validation = VALIDATION;
                if (raw.equals(validation.getRaw())) {
                    return validation;
                }
                SoundEffect hoho = HO_HO_HO;
                if (raw.equals(hoho.getRaw())) {
                    return hoho;
                }
                SoundEffect book_audio_toggle = BOOK_AUDIO_TOGGLE;
                if (raw.equals(book_audio_toggle.getRaw())) {
                    return book_audio_toggle;
                }


                return none;
            }

            /**
             * Maps 1 to GENERAL_BUTTON, 2 to LOCK and 3 to VALIDATION; every other value,
             * VIEW_ENUM_NONE (0) included, maps to NONE.
             */
            public static SoundEffect fromCode(int code) {
                switch (code) {
                    case VIEW_ENUM_GENERAL:
                        return SoundEffect.GENERAL_BUTTON;
                    case VIEW_ENUM_LOCK:
                        return SoundEffect.LOCK;
                    case VIEW_ENUM_VALIDATION:
                        return SoundEffect.VALIDATION;
                    default:
                        return SoundEffect.NONE;
                }
            }
        }
    }


    /**
     * Clearing playPending first means a prepare that finishes later will not start the music; the
     * player itself is paused only once it is prepared.
     */
    public final void pause() {
        playPending = false;
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    /**
     * The first call returns the player to its idle state with reset so setDataSource is allowed
     * again, marks music as pending and reloads and prepares the same looping track; onPrepared
     * then starts it through start. Later calls start the player directly, but only if it is
     * prepared and sound is enabled.
     */
    public void play() {
        try {
            if (!sourceLoaded) {
                mediaPlayer.reset();
                // Set here whatever the sound setting is; start, reached from onPrepared, is where
                // audioEnabled is checked.
                playPending = true;
                sourceLoaded = true;
                AssetFileDescriptor fileDes = appContext.getResources().openRawResourceFd(R.raw.music1);
                mediaPlayer.setDataSource(fileDes.getFileDescriptor(),
                        fileDes.getStartOffset(), fileDes.getLength());
                fileDes.close();
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(0.25f, 0.25f);

                prepareMediaPlayer();
            } else if (prepared && audioEnabled) {
                mediaPlayer.start();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // starts the background music when audio is enabled
    public void start() {
        // When the player is not yet prepared this only records the request, and onPrepared calls
        // start again once preparation has finished.
        if (audioEnabled) {
            playPending = true;
            if (prepared) {
                mediaPlayer.start();
            }
        }
    }


    /**
     * Plays the effect only when sound is enabled.
     */
    public final void playEffect(SoundEffect effect) {
        playEffect(effect, false);
    }

    // the flag plays the effect even when audio is disabled
    public final void playEffect(SoundEffect effect, boolean withoutAudioAssurance) {
        // Each case picks the pool id only when that effect's load has finished, otherwise it
        // returns; an effect requested before its load completes is dropped, not queued. The
        // default case covers NONE and FROM_URL.
        if (audioEnabled || withoutAudioAssurance) {
            int soundToPlay;

            switch (effect) {
                case BEEP: {
                    if (beepLoaded) {
                        soundToPlay = beepSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case CAR: {
                    if (carLoaded) {
                        soundToPlay = carSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case COW: {
                    if (cowLoaded) {
                        soundToPlay = cowSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case FROGS: {
                    if (frogsLoaded) {
                        soundToPlay = frogsSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case PHONE: {
                    if (phoneLoaded) {
                        soundToPlay = phoneSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case ROOSTER: {
                    if (roosterLoaded) {
                        soundToPlay = roosterSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case SEA: {
                    if (seaLoaded) {
                        soundToPlay = seaSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case SWIPE_LEFT: {
                    if (swipeLeftLoaded) {
                        soundToPlay = swipeLeftSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case SWIPE_RIGHT: {
                    if (swipeRightLoaded) {
                        soundToPlay = swipeRightSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case BACKPACK_CLOSE: {
                    if (backpackCloseLoaded) {
                        soundToPlay = backpackCloseSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case BACKPACK_OPEN: {
                    if (backpackOpenLoaded) {
                        soundToPlay = backpackOpenSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case CARD_BENEFITS: {
                    if (cardBenefitsLoaded) {
                        soundToPlay = cardBenefitsSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case CARD_FOLDER_CLOSE: {
                    if (cardFolderCloseLoaded) {
                        soundToPlay = cardFolderCloseSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case CARD_FOLDER_OPEN: {
                    if (cardFolderOpenLoaded) {
                        soundToPlay = cardFolderOpenSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case CARD_PROFILE: {
                    if (cardProfileLoaded) {
                        soundToPlay = cardProfileSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case GENERAL_BUTTON: {
                    if (generalButtonLoaded) {
                        soundToPlay = generalButtonSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case LOCK: {
                    if (lockLoaded) {
                        soundToPlay = lockSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case VALIDATION: {
                    if (validationLoaded) {
                        soundToPlay = validationSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case HO_HO_HO: {
                    if (hoHoHoLoaded) {
                        soundToPlay = hoHoHoSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                case BOOK_AUDIO_TOGGLE: {
                    if (bookAudioToggleLoaded) {
                        soundToPlay = bookAudioToggleSoundId;
                    } else {
                        return;
                    }
                    break;
                }
                default: {
                    return;
                }
            }
            // The volume comes from the enum, so for example BACKPACK_OPEN plays at 0.25 on both
            // channels while most effects play at 1.0.
            playSound(soundToPlay, effect.volume);
        }
    }


    private void playSound(int id, float volume) {
        // Same volume on left and right, priority 1, loop count 0 so the sound plays once, and
        // rate 1.0 for normal speed.
        soundPool.play(id, volume, volume, 1, 0, 1.0f);
    }


    protected void prepareMediaPlayer() {
        try {
            // Prepares synchronously. A failure is only logged, so prepared stays false and start
            // and pause leave the player alone.
            mediaPlayer.prepare();
        } catch (Exception ex) {
            Timber.d("Error while playing audio with exception: " + ex);
        }
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call an
        // OnCompletionListener.
        return true;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int id, int status) {
        // Status 0 means the load succeeded; any other status leaves the effect's flag false, so
        // that effect is never played.
        if (status == 0) {
            markSoundLoaded(id);
        }
    }

    /**
     * Compares the reported id with each stored id in turn and sets the flag of the first match;
     * an id that matches none is ignored.
     */
    private void markSoundLoaded(int id) {
        if (id == beepSoundId) {
            beepLoaded = true;
            return;
        }
        if (id == carSoundId) {
            carLoaded = true;
            return;
        }
        if (id == cowSoundId) {
            cowLoaded = true;
            return;
        }
        if (id == frogsSoundId) {
            frogsLoaded = true;
            return;
        }
        if (id == phoneSoundId) {
            phoneLoaded = true;
            return;
        }
        if (id == roosterSoundId) {
            roosterLoaded = true;
            return;
        }
        if (id == seaSoundId) {
            seaLoaded = true;
            return;
        }
        if (id == swipeLeftSoundId) {
            swipeLeftLoaded = true;
            return;
        }
        if (id == swipeRightSoundId) {
            swipeRightLoaded = true;
            return;
        }
        if (id == backpackCloseSoundId) {
            backpackCloseLoaded = true;
            return;
        }
        if (id == backpackOpenSoundId) {
            backpackOpenLoaded = true;
            return;
        }
        if (id == cardBenefitsSoundId) {
            cardBenefitsLoaded = true;
            return;
        }
        if (id == cardFolderCloseSoundId) {
            cardFolderCloseLoaded = true;
            return;
        }
        if (id == cardFolderOpenSoundId) {
            cardFolderOpenLoaded = true;
            return;
        }
        if (id == cardProfileSoundId) {
            cardProfileLoaded = true;
            return;
        }
        if (id == generalButtonSoundId) {
            generalButtonLoaded = true;
            return;
        }
        if (id == lockSoundId) {
            lockLoaded = true;
            return;
        }
        if (id == validationSoundId) {
            validationLoaded = true;

            return;
        }
        if (id == hoHoHoSoundId) {
            hoHoHoLoaded = true;

            return;
        }
        if (id == bookAudioToggleSoundId) {
            bookAudioToggleLoaded = true;

            return;
        }
    }


    @Override
    public void onPrepared(MediaPlayer player) {
        // Once this is set, later start and pause calls act on the player directly.
        prepared = true;

        if (playPending) {
            // start checks audioEnabled again, so a play request made while sound is off still
            // does not produce music.
            start();
        }
    }

    // rethrows checked exceptions (such as I/O errors) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // unchanged; the RuntimeException return type only lets callers write throw rethrow(...)
        // so the compiler sees that branch end.
        throw (T) thrown;
    }


}
