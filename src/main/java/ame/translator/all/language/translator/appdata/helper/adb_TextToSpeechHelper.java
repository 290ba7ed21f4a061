/*
 * Singleton that speaks text through the platform TextToSpeech engine or, when the current locale
 * is not supported by the engine, by streaming audio from a URL template with a MediaPlayer.
 * initialize must run first: it keeps the application context, builds four US voices, loads the
 * URL template and starts the engine, whose init callback marks readiness and attaches the
 * progress listener. setLocale sets mIsLocaleSupported, which decides which path speakData takes.
 * Events from both paths go to the one registered iTextToSpeechHelper; engine events are posted to
 * the registered Activity's UI thread. stopSpeech and shutDownTts halt both paths, and after
 * shutdown initializeTts must run again before speaking.
 */
package ame.translator.all.language.translator.appdata.helper;

import ame.translator.all.language.translator.appdata.voicetranslator.adb_Constants;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class adb_TextToSpeechHelper {
    public static final int SPEED_FAST = 2;
    public static final int SPEED_NORMAL = 1;
    public static final int SPEED_SLOW = 0;
    /**
     * Created eagerly and reached only through getInstance, because the constructor is private, so
     * every caller shares one engine, player and listener.
     */
    private static final adb_TextToSpeechHelper mTtsHelper = new adb_TextToSpeechHelper();
    private static final String ERROR_INTERNET_REQUIRED = "Internet Connection Required";
    private static final String ERROR_LANGUAGE_SUPPORT = "Coming Soon!";
    private static final String ERROR_TTS = "Error occurred in Text To Speech!";
    private static final String MALE_1 = "en-us-x-sfg#male_1-local";
    private static final String MALE_2 = "en-us-x-sfg#male_2-local";
    private static final String FEMALE_1 = "en-us-x-sfg#female_1-local";
    private static final String FEMALE_2 = "en-us-x-sfg#female_2-local";
    /**
     * URL template for the fallback: "**" is replaced by the language code and "##" by the
     * URL-encoded text in getUrl.
     */
    private String mAudioUrl;
    public boolean mIsInitialized = false;
    private boolean mIsLocaleSupported = false;
    /**
     * Set by stopSpeech so that onDone skips the completion callback for an utterance that was cut
     * off; onDone and onStop clear it again.
     */
    public boolean mIsTtsStopped = false;
    public iTextToSpeechHelper iTtsHelperListener;
    public Activity mActivity;
    public Context mContext;
    private Locale mLocale;
    public TextToSpeech mTts;
    public Voice mMaleVoice1, mMaleVoice2, mFemaleVoice1, mFemaleVoice2;
    public MediaPlayer mMediaPlayer;

    private adb_TextToSpeechHelper() {
        // do nothing
    }

    public static adb_TextToSpeechHelper getInstance() {
        return mTtsHelper;
    }

    /**
     * Voice needs API 21, so below that level all four voice fields stay null; setVoice and the
     * setDefault methods check the same level before using them.
     */
    private void createVoices() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Set<String> features = new HashSet<>();
            features.add("male");
            mMaleVoice1 = new Voice(MALE_1, Locale.US, Voice.QUALITY_HIGH,
                    Voice.LATENCY_LOW, true, features);
            mMaleVoice2 = new Voice(MALE_2, Locale.US, Voice.QUALITY_HIGH,
                    Voice.LATENCY_LOW, true, features);

            // A fresh set, so the female voices do not share the male voices' feature set.
            features = new HashSet<>();
            features.add("female");
            mFemaleVoice1 = new Voice(FEMALE_1, Locale.US, Voice.QUALITY_HIGH,
                    Voice.LATENCY_LOW, true, features);
            mFemaleVoice2 = new Voice(FEMALE_2, Locale.US, Voice.QUALITY_HIGH,
                    Voice.LATENCY_LOW, true, features);
        }
    }

    /**
     * Fallback path used when the engine cannot speak the locale. A new player is created on every
     * call, after the previous one is released.
     */
    private void getAudio(String text, String language) {
        try {
            if (mMediaPlayer != null)
                mMediaPlayer.release();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(getUrl(text, language));
            // Preparation runs in the background; playback starts only in onPrepared, which also
            // reports the start with an empty utterance id.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        if (iTtsHelperListener != null)
                            iTtsHelperListener.onSpeechStart("");

                        mMediaPlayer.start();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so the completion listener is not
                    // also called for the failed playback.
                    adb_Constants.showToast(mContext, ERROR_LANGUAGE_SUPPORT);

                    if (iTtsHelperListener != null)
                        iTtsHelperListener.onSpeechError("");

                    return true;
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (iTtsHelperListener != null)
                        iTtsHelperListener.onSpeechComplete("");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            if (iTtsHelperListener != null)
                iTtsHelperListener.onSpeechError("");
        } catch (Exception e) {
            e.printStackTrace();
            if (iTtsHelperListener != null)
                iTtsHelperListener.onSpeechError("");
        }
    }

    /**
     * Example: template with language "fr" and text "good day" gives "fr" in place of "**" and
     * "good+day" in place of "##"; if encoding throws, the template is returned unchanged.
     */
    private String getUrl(String text, String language) {
        String audioURL = mAudioUrl;
        try {
            audioURL = audioURL.replace("**", language).replace("##", URLEncoder.encode(text, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return audioURL;
    }

    public void setTtsListener() {
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onDone(final String utteranceId) {
                // The engine calls this listener on its own thread, hence the post to the UI
                // thread; a null mActivity means engine events are dropped, while player events
                // still reach the listener.
                if (iTtsHelperListener != null && mActivity != null && !mIsTtsStopped) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iTtsHelperListener.onSpeechComplete(utteranceId);
                        }
                    });
                }
                // Cleared after each utterance so the next one reports completion normally.
                mIsTtsStopped = false;
            }

            // From API 23 on, the interrupted utterance ends here instead of in onDone.
            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                mIsTtsStopped = false;
            }

            @Override
            public void onError(final String utteranceId) {
                if (iTtsHelperListener != null && mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iTtsHelperListener.onSpeechError(utteranceId);
                        }
                    });
                }
            }

            @Override
            public void onStart(final String utteranceId) {
                if (iTtsHelperListener != null && mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iTtsHelperListener.onSpeechStart(utteranceId);
                        }
                    });
                }
            }
        });
    }

    /**
     * The utterance id is this singleton's hashCode, so every utterance has the same id;
     * QUEUE_FLUSH drops anything still queued.
     */
    private void ttsGreater21(String text) {
        if (mTts != null)
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "" + hashCode());
    }

    private void ttsUnder20(String text) {
        if (mTts != null) {
            HashMap<String, String> map = new HashMap<>();
            // The older speak overload needs an utterance id in its params for the progress
            // listener to receive callbacks.
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, map);
        }
    }

    public void initialize(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
        createVoices();
        mAudioUrl = adb_FileIOUtils.getOData(mContext);
        initializeTts(null);
    }

    public void initializeTts(final iTtsListener ttsListener) {
        // The engine is bound to the named package; mIsInitialized becomes true only when onInit
        // reports SUCCESS, and the progress listener is attached only then.
        mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (mTts != null) {
                    if (status == TextToSpeech.SUCCESS) {
                        mIsInitialized = true;
                        setTtsListener();

                        if (ttsListener != null)
                            ttsListener.onInitialized();
                    } else {
                        mIsInitialized = false;
                        if (ttsListener != null)
                            ttsListener.onInitializationError();
                    }
                }
            }
        }, "com.google.android.tts");
    }

    /**
     * True while the engine speaks or the streamed fallback plays.
     */
    public boolean isSpeaking() {
        if (mTts != null && mTts.isSpeaking())
            return true;
        if (mMediaPlayer != null)
            return mMediaPlayer.isPlaying();
        return false;
    }

    public boolean isTtsInitialized() {
        return mIsInitialized;
    }

    public void setDefaultFemaleVoice() {
        // Only Locale.US gets a voice, because the four voices are built for that locale;
        // otherwise the engine keeps its current voice.
        if (mTts == null || mLocale == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;

        if (mLocale.equals(Locale.US))
            mTts.setVoice(mFemaleVoice2);
    }

    public void setDefaultMaleVoice() {
        if (mTts == null || mLocale == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;

        if (mLocale.equals(Locale.US))
            mTts.setVoice(mMaleVoice2);
    }

    public void setDefaultSpeed() {
        if (mTts != null)
            mTts.setSpeechRate(1.0F);
    }

    /**
     * Work is done when the locale changes, or again while it is unsupported (the engine may not
     * have been ready). The result of setLanguage decides mIsLocaleSupported, which makes speakData
     * choose between the engine and the streamed fallback. If mTts is null, mLocale stays unchanged.
     */
    public void setLocale(Locale locale) {
        if (mTts != null && (mLocale == null || !mLocale.equals(locale) || !mIsLocaleSupported)) {
            mLocale = locale;
            mTts.setLanguage(locale);

            // LANG_MISSING_DATA or LANG_NOT_SUPPORTED sends later speech to the streamed fallback;
            // any other result uses the engine.
            int result = mTts.setLanguage(locale);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
                mIsLocaleSupported = false;
            } else
                mIsLocaleSupported = true;
        }
    }

    /**
     * locale must not be null, because equals is called on it after setLocale; the voice is
     * changed only for Locale.US.
     */
    public void setLocale(Locale locale, boolean needToSetVoice, boolean isMale) {
        setLocale(locale);

        if (needToSetVoice && locale.equals(Locale.US)) {
            if (isMale) {
                setDefaultMaleVoice();
            } else {
                setDefaultFemaleVoice();
            }
        }
    }

    /**
     * Maps 0, 1 and 2 to rates 0.3, 1.0 and 2.0; any other value leaves the rate unchanged.
     */
    public void setSpeechSpeed(int speed) {
        if (mTts != null) {
            float newSpeed;
            switch (speed) {
                case SPEED_SLOW:
                    newSpeed = 0.3F;
                    break;
                case SPEED_NORMAL:
                    newSpeed = 1.0F;
                    break;
                case SPEED_FAST:
                    newSpeed = 2.0F;
                    break;
                default:
                    return;
            }
            mTts.setSpeechRate(newSpeed);
        }
    }

    /**
     * The Activity is used only to post engine callbacks to the UI thread; it replaces any earlier
     * listener, since the singleton holds one.
     */
    public void setTextToSpeechListener(Activity activity, iTextToSpeechHelper listener) {
        iTtsHelperListener = listener;
        mActivity = activity;
    }

    public void setVoice(Voice ttsVoice) {
        if (mTts == null || mLocale == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;

        if (mLocale.equals(Locale.US))
            mTts.setVoice(ttsVoice);
    }

    /**
     * Stops both the engine and the fallback player; exceptions are caught and printed so shutdown
     * never throws to the caller.
     */
    public void shutDownTts() {
        try {
            if (mTts != null)
                mTts.shutdown();
            // A shut-down engine cannot speak: the next screen starts and configures a new one.
            mIsInitialized = false;
            mLocale = null;

            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mIsLocaleSupported starts false, so before a successful setLocale text goes to the fallback,
     * which needs mLocale set and a network connection; offline, a toast is shown and an error is
     * reported with an empty id.
     */
    public void speakData(String text) {
        if (mIsLocaleSupported) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ttsGreater21(text);
            else
                ttsUnder20(text);
        } else {
            if (adb_Constants.isNetworkConnected(mContext)) {
                getAudio(text, mLocale.getLanguage());
            } else {
                adb_Constants.showToast(mContext, ERROR_INTERNET_REQUIRED);
                if (iTtsHelperListener != null)
                    iTtsHelperListener.onSpeechError("");
            }
        }
    }

    public void stopSpeech() {
        try {
            // The stopped flag is set only while the engine is really speaking, so a later natural
            // onDone is not suppressed by mistake.
            if (mTts != null && mTts.isSpeaking()) {
                mIsTtsStopped = true;
                mTts.stop();
            }

            // The player is released only while it is playing; a player still preparing is left in
            // place and will start when ready.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Engine events carry the utterance id; fallback playback and network errors pass an empty
     * string.
     */
    public interface iTextToSpeechHelper {
        void onSpeechComplete(String utteranceId);

        void onSpeechError(String utteranceId);

        void onSpeechStart(String utteranceId);
    }

    /**
     * Receives the outcome of engine setup when a listener is passed to initializeTts; initialize
     * passes none.
     */
    public interface iTtsListener {
        void onInitialized();

        void onInitializationError();
    }
}
