/*
 * Watches an EditText to enforce a length limit and show a count. It also posts each change on
 * EventBus and re-applies topic highlighting. The caller must attach the public watcher to the
 * EditText and route key events to onKey. onKey keeps the static notDeleting flag, which decides
 * whether afterTextChanged calls refreshSpans. refreshSpans swaps the text for TopicHighlighter's
 * highlighted copy and puts the cursor back. The flags and spannable are static, so every instance
 * shares them.
 */
package org.privilio.beesport;

import a.does.not.Exists0;

import android.os.Build;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.feeds.event.BeeEventFeedContextChangedData;
import org.privilio.beesport.feeds.util.TopicHighlighter;

public class SpannableEditHelper
{
    private static boolean backspaceDown = false;
    /**
     * Becomes false on a backspace key-down and true again on its key-up or on any other key.
     * While it is false, edits are not re-highlighted.
     */
    private static boolean notDeleting = true;
    private TextView countView;
    public static SpannableStringBuilder spannable;
    /**
     * Text as it stood before the last refreshSpans. The setText inside refreshSpans fires the
     * watcher again with this same text. The equality check then skips highlighting, which stops
     * the call from repeating itself.
     */
    private String originalText;
    private String text = "";
    private BaseToolbarActivity mentionProvider;

    private EditText editText;
    private int limit;
    private boolean highlightEnabled;
    public TextWatcher watcher = new TextWatcher()
    {

        // Snapshot of the text before each change, used to take back an edit that breaks the
        // limit.
        private CharSequence lastText;

        static
        {
            fixHelper.fixfunc(new int[]{1735, 1736, 1737});
            if (Build.VERSION.SDK_INT <= 0)
            {
                Exists0.class.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
            int count)
        {
            // the page hears what was typed ("#" opens the topics) and how long the text is
            BeeEventFeedContextChangedData data = new BeeEventFeedContextChangedData(s.length());
            // Only the inserted part is sent. Typing "#" at position 3 gives start 3 and count 1,
            // so the data carries "#". A pure deletion has count 0 and sends "".
            data.setLastInput(count > 0 ? s.subSequence(start, start + count).toString() : "");
            EventBus.getDefault().post(data);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
        {
            lastText = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // an edit beyond the limit is taken back
            if (s.length() > limit)
            {
                CharSequence previous = lastText;
                editText.setText(previous);
                editText.setSelection(previous.length());
                return;
            }
            if (countView != null)
            {
                // For 12 characters and a limit of 140 this shows "12/140".
                countView.setText(s.length() + "/" + limit);
            }
            // topics are marked again after each edit, but not while deleting
            if (highlightEnabled && notDeleting && !s.toString().equals(originalText))
            {
                refreshSpans();
            }
        }

    };

    public SpannableEditHelper(boolean highlightEnabled, EditText editText, TextView countView,
            BaseToolbarActivity mentionProvider, int limit)
    {
        this.highlightEnabled = highlightEnabled;
        this.editText = editText;
        this.mentionProvider = mentionProvider;
        this.countView = countView;
        this.limit = limit;
    }

    private void refreshSpans()
    {
        backspaceDown = false;
        // The cursor end is read first because setText below resets the selection.
        int selectionEnd = editText.getSelectionEnd();

        spannable = (SpannableStringBuilder) editText.getText();
        if (spannable != null)
        {
            originalText = spannable.toString();
            // All old spans are dropped so the highlighter starts from plain text.
            spannable.clearSpans();

            editText.setText(TopicHighlighter.highlightTopicSpans(mentionProvider, spannable),
                TextView.BufferType.SPANNABLE);
        }

        editText.setSelection(selectionEnd);

    }

    // Tracks backspace presses; the event is never consumed
    public static boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Any other key, or a backspace key-up, sets notDeleting back to true.
        if (keyCode == KeyEvent.KEYCODE_DEL)
        {
            notDeleting = false;
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                backspaceDown = true;
            }
            else
            {
                notDeleting = true;
            }
        }
        else
        {
            notDeleting = true;
        }
        // Returning false leaves the key to the EditText, so backspace still deletes.
        return false;
    }
}
