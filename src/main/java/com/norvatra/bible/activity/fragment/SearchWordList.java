/*
 * Keeps the search words and their chip views for SearchFragment. Typed text is split into words,
 * and each new lower-cased word gets a chip in the fragment's wordsLayout. The search controller
 * then runs on the full list. The first word also adds a clear button ahead of the chips. Removing
 * or clearing words updates both the list and the layout, while appendWords only refreshes the
 * count preview.
 */
package com.norvatra.bible.activity.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvatra.bible.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class SearchWordList {
	final SearchFragment fragment;

	/**
	 * Holds lower-cased words without duplicates, in insertion order. performSearch receives this
	 * same list object.
	 */
	List words;

	SearchWordList(final SearchFragment fragment) {
		this.fragment = fragment;
		words = new ArrayList();
	}

	/**
	 * Searches once for the whole batch, then hides the keyboard after 300 ms plus 50
	 * ms per extra word. For example, 3 words wait 400 ms, and input with no words waits 250 ms.
	 */
	final void addWords(final String words) {
		final List newWords = splitWords(words);
		for (Object word : newWords) {
			addWordView((String) word);
		}
		// Runs even when every word was already present, so a repeated entry still triggers a
		// search.
		fragment.searchController.performSearch(this.words);
		new Handler().postDelayed(new HideKeyboardTask(this), (300 + 50 * (newWords.size() - 1)));
	}

	private void addWordView(String text) {
		// Lower-casing with a fixed locale makes the duplicate check ignore case regardless of
		// device settings. For example, "Grace" and "grace" share one chip.
		text = text.toLowerCase(Locale.ENGLISH);
		if (!this.words.contains(text)) {
			// Checked before the add, so the clear button is inserted only when the list was empty
			// and sits before the first chip.
			boolean isFirstWord = this.words.isEmpty();
			this.words.add(text);
			final LayoutInflater layoutInflater = this.fragment.getActivity().getLayoutInflater();
			// Inflated with attachToRoot false so it can be added explicitly after the optional
			// clear button.
			final View wordView = layoutInflater.inflate(R.layout.fragment_search_search_word, this.fragment.wordsLayout, false);
			final TextView wordText = (TextView)wordView.findViewById(R.id.wordText);
			final ImageView removeButton = (ImageView)wordView.findViewById(R.id.removeButton);
			wordText.setText(text);
			removeButton.setOnClickListener(new WordChipRemoveListener(this, wordView, text));
			if (isFirstWord) {
				final ImageView clearButton = (ImageView)layoutInflater.inflate(R.layout.fragment_search_button_clear_search, this.fragment.wordsLayout, false);
				clearButton.setOnClickListener(new ClearWordsListener(this));
				this.fragment.wordsLayout.addView(clearButton);
			}
			this.fragment.wordsLayout.addView(wordView);
		}
	}

	private List splitWords(final String input) {
		List result;
		// Null or empty input yields an empty list, because TextUtils.isEmpty treats both as
		// empty.
		if (!TextUtils.isEmpty(input)) {
			String filteredInput = input.replaceAll(" +", " ");
			if (filteredInput.charAt(0) == ' ') {
				filteredInput.replaceFirst(" ", "");
			}
			final StringBuilder characterBuilder = new StringBuilder(filteredInput.length());
			for (int i = 0; i < filteredInput.length(); ++i) {
				final char nextCharacter = filteredInput.charAt(i);
				// Keeps letters, digits, quote marks and spaces and drops everything else. For
				// example, "love, joy!" becomes "love joy".
				if (Character.isDigit(nextCharacter) || Character.isLetter(nextCharacter) || nextCharacter == '\'' || nextCharacter == '\"' || nextCharacter == ' ') {
					characterBuilder.append(nextCharacter);
				}
			}
			filteredInput = characterBuilder.toString();
			final String[] words = filteredInput.split(" ");
			result = new ArrayList(words.length);
			for (int j = 0; j < words.length; ++j) {
				final String word = words[j];
				// Skips empty pieces, such as the one split produces from a leading space, so the
				// result holds only non-empty words. For example, "love joy" gives [love, joy].
				if (!word.isEmpty()) { result.add(word); }
			}
		} else result = new ArrayList(0); return result;
	}

	public void clearWords() {
		this.words.clear();
		// removeAllViews also drops the clear button. The next added word brings it back because
		// the list is empty again.
		this.fragment.wordsLayout.removeAllViews();
		this.fragment.searchController.performSearch(this.words);
	}

	/**
	 * Changes only the list and, when it empties, the layout. The caller removes the chip view and
	 * reruns the search.
	 */
	public void removeWord(final String word) {
		if (this.words.contains(word)) {
			this.words.remove(word);
		}
		if (this.words.isEmpty()) {
			// Once no words are left, the clear button is removed along with any remaining views.
			this.fragment.wordsLayout.removeAllViews();
		}
	}

	public List getWords() {
		// Returns the live list itself, so callers see later changes.
		return this.words;
	}

	/**
	 * Leaves this list and the chips untouched. Only the new words, followed by the current ones,
	 * go to the count, with duplicates kept.
	 */
	public void appendWords(final String words) {
		final List newWords = this.splitWords(words);
		// The new words are not lower-cased or checked against the list here, unlike in
		// addWordView.
		newWords.addAll(this.words);
		this.fragment.searchController.updateCount(newWords);
	}



}
