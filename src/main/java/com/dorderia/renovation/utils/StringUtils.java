/*
 * Text helpers for display: coloring @-mentions and character ranges, copying to the clipboard
 * with a confirmation toast, and masking phone numbers into a fixed 11-character form.
 */
package com.dorderia.renovation.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static String replaceReturnKey(String content) {
		return content;
	}
	public static Spanned atTextToBlue(String text) {
		text = text.replaceAll("\\n","<br>");
		// A mention is '@' plus one or more ASCII letters, digits, underscores or CJK ideographs,
		// followed by whitespace. A mention at the very end of the text is not matched, and
		// neither is one followed by a line break, since line breaks are already <br>.
		Pattern p = Pattern.compile("@{1}[a-zA-Z0-9_\\u4E00-\\u9FA5]{1,}\\s+");
		Matcher m = p.matcher(text);
		List<String> atTextContens = new ArrayList<>();
		List<Integer> starts = new ArrayList<>();
		List<Integer> ends = new ArrayList<>();
		while (m.find()) {
			atTextContens.add(m.group());
			starts.add(m.start());
			// The stored end drops the last whitespace character, so "@bob " is wrapped as "@bob"
			// and the space stays outside the tag.
			ends.add(m.end() - 1);
		}
		String color = "<font color=#46ccfd>";
		String font = "</font>";
		int start;
		int end;
		int insertCount = color.length()+font.length();
		for (int i = 0;i< atTextContens.size();i++){
			// Each earlier insertion made the text longer by insertCount (20 + 7 = 27 characters),
			// so match i is shifted by 27 * i. This relies on find() returning matches in
			// ascending order.
			start = starts.get(i)+insertCount*i;
			end = ends.get(i)+insertCount*i;
			text = text.substring(0,start)+color+text.substring(start,end)+font+text.substring(end,text.length());
		}
		return Html.fromHtml(text);
	}


	public static SpannableString changeTextColor(String text, int start, int end, int textLenth, int color) {
		SpannableString style = new SpannableString(text);
		try {
			// If setSpan throws, for example on a range outside the text, the trace is printed and
			// the text comes back without a span.
			style.setSpan(new ForegroundColorSpan(color), start,
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return style;
	}
	/**
	 * 实现文本复制功能
	 *
	 * @param content
	 *            复制的文本
	 */
	public static void copyText(Context context, String content) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("copy text", content));
		ToastUtils.toastShort(context, "复制成功！");
	}

	/**
	 * 手机号只保留前三位，其余用*隐藏
	 */
	public static String getTel(String tel) {
		String num = "";
		if (tel.length() < 4) {
			switch (tel.length()) {
				case 0:
					num = "1**********";
					break;
				case 1:
					num = tel + "**********";
					break;
				case 2:
					num = tel + "*********";
					break;
				case 3:
					num = tel + "********";
					break;
				default:
					break;
			}
			return num;

		} else {
			// The output always has 11 characters. Four or more characters keep the first three
			// plus eight stars, e.g. "13812345678" becomes "138********". Shorter input is padded
			// with stars, and empty input becomes "1" plus ten stars.
			return tel.substring(0, 3) + "********";
		}
	}
}
