/*
 * Marks topic tags, meaning text between a pair of '#' on one line, in feed text.
 * highlightTopicText makes each tag a ColoredClickableSpan that opens that topic's hot feeds, and
 * highlightTopicSpans only restyles the tags of a builder in place. extractTopics lists the tag
 * names, and it and highlightTopicText use extractTopicName to strip the '#' marks.
 */
package org.privilio.beesport.feeds.util;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.privilio.beesport.R;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;

public class TopicHighlighter
{
    /**
     * 将串中的独立话题文字高亮显示
     */
    public static SpannableString highlightTopicText(final Activity activity, String content, int textColor, String templateTopicName)
    {
        // Null or empty content returns null rather than an empty SpannableString.
        SpannableString ret = null;
        if (!StringUtil.isNullOrEmpty(content))
        {
            ret = new SpannableString(content);
            // The lazy match pairs '#' marks from left to right: in "#a# b #c#" the tags are "#a#"
            // and "#c#", while in "#a#b#" only "#a#" matches, because the last '#' has no partner.
            // '.' does not cross line breaks, so a tag never spans lines.
            Pattern pattern = Pattern.compile("#.*?#");
            Matcher matcher = pattern.matcher(ret);
            while (matcher.find())
            {
                final String matchTopicName = extractTopicName(matcher.group());
                // textColor goes through ColorUtil.getColorCompat just like the R.color ids beside
                // it, so it is expected in the same form.
                ClickableSpan clickableSpan = new ColoredClickableSpan(ColorUtil.getColorCompat(textColor), ColorUtil.getColorCompat(R.color.colorCommentReplay), ColorUtil.getColorCompat(R.color.colorCommentReplayBackground))
                {
                    static
                    {
                        fixHelper.fixfunc(new int[]{5749, 1});
                        if (Build.VERSION.SDK_INT <= 0)
                        {
                            Exists0.class.toString();
                        }
                    }

                    @Override
                    public void onClick(final View textView)
                    {
                        // the topic's feeds, unless they are the page this text is on
                        if (!StringUtil.isBlank(matchTopicName) && !matchTopicName.equals(templateTopicName))
                        {
                            // The name is URL-encoded into the query. A null templateTopicName
                            // never equals a name, so in that case every tag opens its page.
                            UrlDispatcher.open(PageRouter.Page.TOPICFEEDS.getPath() + "?name=" + StringUtil.urlEncode(matchTopicName) + "&type=HOT");
                        }
                    }
                };
                // The span covers the whole tag, both '#' marks included. "##" yields an empty
                // name, so clicking it does nothing.
                ret.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ret;
    }

    /**
     * 将串中的独立话题Span高亮显示
     */
    public static SpannableStringBuilder highlightTopicSpans(Context context, SpannableStringBuilder ret)
    {
        Pattern pattern = Pattern.compile("#.*?#");
        // The spans are added to the builder passed in, which is also the one returned; they only
        // change the look and handle no clicks.
        Matcher matcher = pattern.matcher(ret);
        while (matcher.find())
        {
            TextAppearanceSpan append = new TextAppearanceSpan(context, R.style.BeeWriteFeedTopicBlueStyle);
            ret.setSpan(append, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ret;
    }

    /**
     * 提取话题标签中的话题名
     */
    private static String extractTopicName(String in)
    {
        // Strings of two characters or fewer, such as "##", and strings that do not start and end
        // with '#' give an empty name. Example: "#run#" gives "run".
        if (!StringUtil.isBlank(in) && in.length() > 2)
        {
            if (in.matches("#.*?#"))
            {
                return in.substring(1, in.length() - 1);
            }
        }
        return "";
    }

    /**
     * 提取所有独立话题标签中的话题名
     */
    public static List<String> extractTopics(String in)
    {
        List<String> ret = new ArrayList<>();
        Pattern pattern = Pattern.compile("#.*?#");
        // in must not be null. Names come back in text order with duplicates kept, and "##" adds
        // an empty string.
        Matcher matcher = pattern.matcher(in);
        while (matcher.find())
        {
            ret.add(extractTopicName(matcher.group()));
        }
        return ret;
    }
}
