/*
 * Tests the chat translator in two parts. The first is WAChatActivity's settings screen, reached
 * from the landing screen through guides, with its permission dialog and two switches. The second
 * is WhatsAppAccessibilityService fed hand-built AccessibilityNodeInfo trees of the com.whatsapp
 * package. accessibility(on) sets the secure settings and overlay permission together, prefs()
 * reads the app's preferences, and send() drives the chat window and reads back the actions the
 * service performed on the entry and send nodes. Static state such as Constants.isFloatingEnable
 * and the spinner system property persists beyond single tests.
 */
package ame.translator.all.language.translator.appdata.wachattranslator;

import static ame.translator.all.language.translator.TestSupport.idle;
import static ame.translator.all.language.translator.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;
import static android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
import static android.view.accessibility.AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE;
import static android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK;
import static android.view.accessibility.AccessibilityNodeInfo.ACTION_SET_TEXT;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import ame.translator.all.language.translator.TestSupport;
import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.LandingActivity;
import ame.translator.all.language.translator.appdata.wachattranslator.activities.HelpActivity;
import ame.translator.all.language.translator.appdata.wachattranslator.activities.UserGuideActivity;
import ame.translator.all.language.translator.appdata.wachattranslator.activities.WAChatActivity;
import ame.translator.all.language.translator.appdata.wachattranslator.foreground.ForegroundService;
import ame.translator.all.language.translator.appdata.wachattranslator.service.WhatsAppAccessibilityService;
import ame.translator.all.language.translator.appdata.wachattranslator.utils.Constants;
import ame.translator.all.language.translator.appdata.wachattranslator.windows.ChatWindows;

/** The WhatsApp chat translator: its settings screen, and the service on a WhatsApp conversation given as a node tree. */
@RunWith(RobolectricTestRunner.class)
public class WAChatTranslatorTest {

    /**
     * Spinner positions for setSelection. SPANISH, as a String, is also the value the service
     * stores per contact.
     */
    private static final int ENGLISH = 14, FRENCH = 19, SPANISH = 50;
    @ClassRule
    public static final ExternalResource server = TestSupport.standInServer();
    /**
     * The Robolectric application, through which the settings, preferences and started services
     * are read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void useRealSpinnerSelection() {
        // the spinner's own selection, which tells its listener after layout (with the row's view)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void clearRealSpinnerSelection() {
        // The property is cleared after the class so it does not carry into other test classes in
        // the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private void accessibility(boolean on) {
        // flattenToShortString yields the package/.Class form, which is the form written to the
        // enabled-services list.
        String ours = new ComponentName(app, WhatsAppAccessibilityService.class).flattenToShortString();
        // The master flag, the enabled-services list and the overlay permission are switched
        // together, so a test never sees a partial grant.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, on ? 1 : 0);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, on ? ours : "");
        ShadowSettings.setCanDrawOverlays(on);
    }

    private SharedPreferences prefs() {
        // These are the same preferences the app uses, reached through its getMyPreferences
        // extension, so the tests can read rChatTranslation and per-contact languages.
        return ExfunsSharedPrefsKt.getMyPreferences(app);
    }

    private static WAChatActivity open() {
        return Robolectric.buildActivity(WAChatActivity.class).setup().get();
    }

    /** Pages through a guide with NEXT, counting its slides, then leaves it with DONE. */
    private static int pageThrough(UserGuideActivity guide) {
        // The guide is walked by position. The content root's second child is the button bar,
        // whose third and fourth children are NEXT and DONE, so any reordering of that layout
        // breaks this helper.
        ViewGroup root = (ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup bar = (ViewGroup) root.getChildAt(1);
        Button next = (Button) bar.getChildAt(2), done = (Button) bar.getChildAt(3);
        // The count starts at 1 for the shown slide and grows once per NEXT click while NEXT stays
        // visible. For example, three clicks before NEXT hides return 4.
        int slides = 1;
        for (; next.getVisibility() == View.VISIBLE; slides++) {
            next.performClick();
            // Idling after each click lets NEXT's visibility reflect the new slide before the loop
            // tests it.
            idle();
        }
        done.performClick();
        return slides;
    }

    private static Intent fromLanding() {
        // A fresh landing screen is built on every call, so the intent reflects the first-visit
        // state stored at that moment.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.imgWATranslate).performClick();
        return shadowOf(landing).getNextStartedActivity();
    }

    @Test
    public void firstVisitShowsTheGuidesThatEndOnTheSettings() {
        Intent intent = fromLanding();
        // Screen 0 is the extra for the first visit; the guide it opens ends by starting
        // WAChatActivity.
        assertEquals(0, intent.getIntExtra("screen", -1));
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, intent).setup().get();
        assertEquals(4, pageThrough(guide));
        WAChatActivity chat = Robolectric.buildActivity(WAChatActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();

        // the settings screen was seen: the main menu now opens it directly
        assertEquals(WAChatActivity.class.getName(), fromLanding().getComponent().getClassName());
        // The how-to-use link starts the guide again, this time with five slides, and its DONE
        // returns to WAChatActivity.
        chat.tvHowToUse.performClick();
        UserGuideActivity usage = Robolectric.buildActivity(UserGuideActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals(5, pageThrough(usage));
        assertEquals(WAChatActivity.class.getName(), shadowOf(usage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPermissionsTheDialogAsksForThemAndTheButtonStaysOff() {
        accessibility(false);
        // With every permission off, the screen shows its permission dialog as soon as it opens.
        WAChatActivity chat = open();
        Dialog dialog = chat.permissionDialog.getDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnPermission).performClick();
        // the overlay permission screen for this app, then accessibility settings (the newest comes first)
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(chat).getNextStartedActivity().getAction());
        Intent overlay = shadowOf(chat).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The overlay request targets this app through a package: data URI, so the system opens
        // this app's own entry.
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());
        // Pressing the button also dismisses the dialog.
        assertFalse(dialog.isShowing());

        // The service switch is refused without permissions: it snaps back off, the dialog shows
        // again, and no service is started.
        chat.switch2.performClick();
        assertFalse(chat.switch2.isChecked());
        assertTrue(chat.permissionDialog.getDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedService());

        // This switch needs no permission. It only stores rChatTranslation as true, the flag the
        // service reads before translating received messages.
        chat.switch1.performClick();
        assertTrue(chat.switch1.isChecked());
        assertTrue(prefs().getBoolean("rChatTranslation", false));
    }

    @Test
    public void withPermissionsTheSwitchStartsTheServiceAndHelpOpens() {
        accessibility(true);
        WAChatActivity chat = open();
        // With permissions granted, the dialog is never created, so getDialog() returns null
        // rather than a hidden dialog.
        assertNull(chat.permissionDialog.getDialog());

        chat.switch2.performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), start.getComponent().getClassName());
        // The service is started with the very intent the switch sent; startCommand(0, 1) passes
        // no flags and start id 1. Its foreground notification title is then checked.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, start).create().startCommand(0, 1).get();
        assertEquals("WhatsApp Translator", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle());

        chat.tvNeedHelp.performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the service on WhatsApp (a node tree standing in for its window) ----

    private static AccessibilityNodeInfo node(String id, String text, AccessibilityNodeInfo... children) {
        // Every node carries the com.whatsapp package plus an optional view id and text. Node
        // children are attached through the shadow, since the real API only adds views.
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setPackageName("com.whatsapp");
        node.setViewIdResourceName(id);
        node.setText(text);
        for (AccessibilityNodeInfo child : children) shadowOf(node).addChild(child);
        return node;
    }

    private static AccessibilityNodeInfo row(String text, String time, boolean sent) {
        // A message row holds text and time nodes, plus a status node only when the message was
        // sent. The test shows sent rows laid out on the right and received rows on the left.
        AccessibilityNodeInfo row = node(null, null, node("com.whatsapp:id/message_text", text), node("com.whatsapp:id/date", time));
        if (sent) shadowOf(row).addChild(node("com.whatsapp:id/status", null));
        return row;
    }

    /** The views the service shows in windows of its own: the floating button, then the chat window. */
    private static List<View> shown(WhatsAppAccessibilityService service) {
        // Robolectric's WindowManager shadow records the views the service added, so their count
        // shows whether the button and the chat window are present.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    /** Picks the language, types the text, taps send: returns what the service then put into WhatsApp's entry. */
    private static String send(ChatWindows window, int language, String text, AccessibilityNodeInfo entry,
            AccessibilityNodeInfo send) throws InterruptedException {
        ((Spinner) window.chatview.findViewById(R.id.languageSpinner)).setSelection(language);
        // Idling after the selection lets the spinner's listener run, which with real selection
        // happens after layout, so the language is set before the text goes out.
        idle();
        // Actions already recorded on the send node are counted first, so the wait and reads only
        // see this call's actions. The same count indexes the entry's actions, one set-text per
        // send click, so a second call reads index 1 on both nodes.
        int clicks = shadowOf(send).getPerformedActions().size();
        ((EditText) window.chatview.findViewById(R.id.etSendMsg)).setText(text);
        window.chatview.findViewById(R.id.sendButton).performClick();
        waitUntil(() -> shadowOf(send).getPerformedActions().size() > clicks);
        assertEquals(ACTION_CLICK, (int) shadowOf(send).getPerformedActions().get(clicks));
        Pair<Integer, Bundle> setText = shadowOf(entry).getPerformedActionsWithArgs().get(clicks);
        assertEquals(ACTION_SET_TEXT, (int) setText.first);
        // The set-text action carries its text in the Bundle under
        // ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE.
        return setText.second.getCharSequence(ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString();
    }

    private static String textOf(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not bound, so only rows
        // already laid out can be read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.inputMessageTextView)).getText().toString();
    }

    @Test
    public void onAConversationTheButtonOpensTheChatThatTranslatesBothWays() throws Exception {
        AccessibilityNodeInfo entry = node("com.whatsapp:id/entry", null), send = node("com.whatsapp:id/send", null);
        // The conversation tree holds a contact name node and a list with two date headers around
        // a received row and a sent row, followed by the entry and send nodes.
        AccessibilityNodeInfo conversation = node(null, null, node("com.whatsapp:id/conversation_contact_name", "Ana"),
                node("android:id/list", null, node(null, "January 05,2024"), row("Tengo un perro grande", "10:30 AM", false),
                        node(null, "TODAY"), row("Hello", "10:31 AM", true)), entry, send);
        WhatsAppAccessibilityService service = Robolectric.buildService(WhatsAppAccessibilityService.class).create().get();
        // getRootInActiveWindow now returns this tree, which the service reads when handling
        // events.
        shadowOf(service).setRootInActiveWindow(conversation);

        // the floating button only shows while ForegroundService runs
        service.onAccessibilityEvent(AccessibilityEvent.obtain(TYPE_WINDOW_STATE_CHANGED));
        assertTrue(shown(service).isEmpty());
        // ForegroundService is listed as running in ActivityManager, and only after that does the
        // next event add the floating button.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ForegroundService.class);
        shadowOf((ActivityManager) app.getSystemService(Activity.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        service.onAccessibilityEvent(AccessibilityEvent.obtain(TYPE_WINDOW_CONTENT_CHANGED));
        assertEquals(1, shown(service).size());
        // The static flag follows the button: it is set when the button is added here, and cleared
        // when the button is removed at the end.
        assertTrue(Constants.isFloatingEnable);

        // a tap opens the chat window: the contact, and the messages without the date headers
        ChatWindows window = service.chatWindows;
        // The tap at (5,5) lands inside the button. chatview has a window token only once the chat
        // window has been added.
        TestSupport.tap(shown(service).get(0), 5, 5);
        assertNotNull(window.chatview.getWindowToken());
        assertEquals("Ana", ((TextView) window.chatview.findViewById(R.id.userName)).getText().toString());
        RecyclerView messages = window.chatview.findViewById(R.id.recyclerView);
        // Two items come from four list children, because both date headers are skipped.
        assertEquals(2, messages.getAdapter().getItemCount());
        assertEquals(R.layout.conversation_item_left, messages.getAdapter().getItemViewType(0));
        assertEquals(R.layout.conversation_item_right, messages.getAdapter().getItemViewType(1));
        assertEquals("Tengo un perro grande", textOf(messages, 0));

        // typed English goes into WhatsApp's entry in Spanish and is sent; the language is kept per contact
        assertEquals("Tengo un perro", send(window, SPANISH, "I have a dog", entry, send));
        // The contact name "Ana" is the preference key and the spinner position is the stored
        // value.
        assertEquals(String.valueOf(SPANISH), prefs().getString("Ana", null));
        // no English-French pair is installed (the stand-in refuses it): the text goes as typed
        assertEquals("I have a dog", send(window, FRENCH, "I have a dog", entry, send));

        // a received message is translated in place only with "rChatTranslation" on
        ((Spinner) window.chatview.findViewById(R.id.languageSpinner)).setSelection(ENGLISH);
        // This first tap runs with rChatTranslation unset, so false; the unchanged text after
        // idling shows the tap did nothing.
        messages.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals("Tengo un perro grande", textOf(messages, 0));
        // apply() updates the in-memory preferences at once, so the very next tap already sees
        // true.
        prefs().edit().putBoolean("rChatTranslation", true).apply();
        messages.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The received message is translated into the spinner's ENGLISH and replaces the row text.
        // It is polled because the translation completes later.
        waitUntil(() -> textOf(messages, 0).equals("Have a big dog"));

        // leaving the conversation removes the button and the window
        shadowOf(service).setRootInActiveWindow(node(null, null, node("android:id/list", null)));
        service.onAccessibilityEvent(AccessibilityEvent.obtain(TYPE_WINDOW_STATE_CHANGED));
        assertTrue(shown(service).isEmpty());
        assertFalse(Constants.isFloatingEnable);
    }
}
