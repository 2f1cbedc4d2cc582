/*
 * Holds the emoticon tokens, each a name wrapped in square brackets, in a fixed order.
 */
package hky.special.dermatology.im.utils;

public class EmoticonUtil {

    /**
     * Holds 35 entries, indexes 0 to 34; the array is public, static and not final, so any caller
     * can replace it or change its elements.
     */
    public static String[] emoticonData = {
            "[惊讶]",
            "[撇嘴]",
            "[色]",
            "[发呆]",
            "[得意]",
            "[流泪]",
            "[害羞]",
            "[闭嘴]",
            "[睡]",
            "[大哭]",
            "[尴尬]",
            "[发怒]",
            "[调皮]",
            "[龇牙]",
            "[微笑]",
            "[难过]",
            "[酷]",
            "[冷汗]",
            "[抓狂]",
            "[吐]",
            "[偷笑]",
            "[可爱]",
            "[白眼]",
            "[傲慢]",
            "[饿]",
            "[困]",
            "[惊恐]",
            "[流汗]",
            "[憨笑]",
            "[大兵]",
            "[奋斗]",
            "[咒骂]",
            "[疑问]",
            "[嘘]",
            "[晕]",
    };

}
