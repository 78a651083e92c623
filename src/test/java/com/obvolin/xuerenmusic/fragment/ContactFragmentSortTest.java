package com.obvolin.xuerenmusic.fragment;

import static org.junit.Assert.assertEquals;

import com.obvolin.xuerenmusic.chat.FriendManager;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.view.sortedcontact.SortModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The friends list's section letters (pinyin initials, "#" for the rest) and their order, as refresh builds them. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentSortTest {

	/** Hands the names to FriendManager as loaded friends and rebuilds the list; returns "letter:name" per row. */
	private static List<String> rows(String... names) {
		FriendManager.getInstance().reset();
		for (int i = 0; i < names.length; i++) {
			UserInfo2 friend = new UserInfo2();
			friend.setSnowUid("f" + i);
			friend.setNickname(names[i]);
			FriendManager.getInstance().getFriends().add(friend);
		}
		ContactFragment fragment = new ContactFragment();
		fragment.refresh();
		List<String> rows = new ArrayList<String>();
		for (Object o : fragment.contacts) {
			SortModel m = (SortModel) o;
			rows.add(m.getSortLetters() + ":" + m.getName());
		}
		return rows.subList(1, rows.size()); // row 0 is the invite row
	}

	@Test
	public void chineseNamesSortByPinyinAndOthersGoUnderHashLast() {
		assertEquals(Arrays.asList("A:alice", "A:阿强", "B:Bob", "L:李娜", "Z:张伟", "#:9号", "#:@me"),
				rows("张伟", "alice", "李娜", "9号", "Bob", "@me", "阿强"));
		assertEquals(Arrays.asList("B:Bob", "#:"), rows("", "Bob")); // a friend without a nickname
	}

	@Test
	public void aLongListWithManyHashNamesStillSorts() {
		String[] names = new String[60];
		for (int i = 0; i < names.length; i++) {
			names[i] = i % 3 == 0 ? i + "号" : (char) ('z' - i % 26) + "name" + i;
		}
		List<String> rows = rows(names);
		assertEquals(60, rows.size());
		for (int i = 0; i < 20; i++) {
			assertEquals('#', rows.get(40 + i).charAt(0));
		}
	}
}
