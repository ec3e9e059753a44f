/*
 * Checks TopicHighlighter under Robolectric. extractTopics pairs '#' signs from left to right into
 * topic names. highlightTopicSpans puts one TextAppearanceSpan over each pair, hashes included, on
 * the builder it was given.
 */
package org.privilio.beesport.feeds.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicHighlighterTest {

    @Test
    public void topicsPairHashesLeftToRightAndAnEmptyTagGivesAnEmptyName() {
        // Traced: "#跑步#" gives 跑步 and "#a b#" keeps its inner space. "##" gives an empty name, and
        // the second "#跑步#" is listed again, so repeats are kept. The unpaired "#未完" adds nothing.
        assertEquals(Arrays.asList("跑步", "a b", "", "跑步"),
                TopicHighlighter.extractTopics("#跑步# 今天 #a b# ## #跑步# #未完"));
        // A lone '#' is never closed, so it yields no topic.
        assertEquals(0, TopicHighlighter.extractTopics("no topic #here").size());
    }

    @Test
    public void eachTopicIncludingItsHashesGetsOneStyleSpan() {
        SpannableStringBuilder text = new SpannableStringBuilder("go #run# now #5k#!");

        SpannableStringBuilder result = TopicHighlighter.highlightTopicSpans(RuntimeEnvironment.getApplication(), text);

        // The styling is done in place on the same builder, and that builder is what comes back.
        assertSame(text, result);
        TextAppearanceSpan[] spans = text.getSpans(0, text.length(), TextAppearanceSpan.class);
        assertEquals(2, spans.length);
        assertEquals("#run#", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("#5k#", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
    }
}
