/*
 * Runs a word search. Text typed in the search bar, or restored from the last search, goes to a
 * SearchWordList. A word list, a search controller, a result adapter for the list and a text
 * watcher on the bar are created with each view, and all take this fragment. The button and the
 * keyboard's search action both end in submitSearch.
 */
package com.norvatra.bible.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.norvatra.bible.R;
import com.norvatra.layout.FlowLayout;
import com.norvatra.view.AnimatingNumberTextView;

public class SearchFragment extends BaseFragment {

	FlowLayout wordsLayout;
	EditText searchBar;
	ImageButton searchButton;
	SearchResultAdapter resultsAdapter;
	ListView resultsList;
	int runningQueries = 0;
	SearchWordList wordList;
	SearchController searchController;
	private QueryTextWatcher queryWatcher;
	/**
	 * Set only in configureActionBar, so it stays null until the action bar has been configured.
	 */
	AnimatingNumberTextView resultCount;
	
	/**
	 * Reads the bar's text and then clears the bar, with the watcher set silent first. It passes
	 * the whole text to the word list, so the typed text moves out of the bar and into the words.
	 */
	final void submitSearch() {
		// submit search
		final String query = searchBar.getText().toString();
		
		// search silently
		queryWatcher.setSilent(true);
		searchBar.setText("");
		
		// bring up the search
		wordList.addWords(query);
	}
	
    /**
     * Shows an up arrow instead of the title, and a custom view holding the result count.
     */
    @Override
    protected void configureActionBar(final ActionBar actionBar) {
    	super.configureActionBar(actionBar);
    	
    	actionBar.setDisplayShowHomeEnabled(true);
    	actionBar.setDisplayHomeAsUpEnabled(true);
    	actionBar.setDisplayShowTitleEnabled(false);
    	actionBar.setDisplayShowCustomEnabled(true);
    	
    	// set custom view
    	actionBar.setCustomView(R.layout.actionbar_search);
    	
    	View view = actionBar.getCustomView();
    	resultCount = (AnimatingNumberTextView) view.findViewById(R.id.numResultsFound);
    }
	
	/**
	 * Removes the custom view so the next fragment's action bar starts without it.
	 */
	@Override
	protected void releaseActionBar(final ActionBar actionBar) {
		super.releaseActionBar(actionBar);
		
		actionBar.setCustomView(null);
		actionBar.setDisplayShowCustomEnabled(false);
	}
	
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    }
    
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_search, menu);
	}
	
	/**
	 * Each new view gets a new word list, controller, adapter and watcher; the click and editor
	 * listeners are attached later in onViewCreated, after the last search is restored.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		setHasOptionsMenu(true);
		
		wordList = new SearchWordList(this);
		searchController = new SearchController(this);
		
		// inflate view
		View view = inflater.inflate(R.layout.fragment_search, container, false);
		wordsLayout = (FlowLayout) view.findViewById(R.id.wordsLayout);
		searchBar = (EditText) view.findViewById(R.id.searchBar);
		resultsList = (ListView) view.findViewById(R.id.resultsList);
		searchButton = (ImageButton) view.findViewById(R.id.searchButton);

		// create results adapter
		resultsAdapter = new SearchResultAdapter(this);
		
		// assign to results list
		resultsList.setAdapter(resultsAdapter);
		
		queryWatcher = new QueryTextWatcher(this);
		searchBar.addTextChangedListener(queryWatcher);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Closes the results' cursor along with the list that shows it.
		resultsAdapter.swapCursor(null);
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(searchBar.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		super.onDestroyView();
	}
	
	/**
	 * Only search_options is handled, opening the options dialog linked to this fragment; any
	 * other item returns false without going to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final boolean result;
		
		switch (item.getItemId()) {
		case R.id.search_options:
			SearchOptionsDialog dlg = new SearchOptionsDialog();
			dlg.setFragment(this);
			dlg.show(getActivity().getSupportFragmentManager(), null);
			
			result = true;
			
			break;
			
		default:
			result = false;
		}
		
		return result;
	}
	
    /**
     * Restores the last stored search into words before the listeners are attached. With no last
     * search, null or empty, the keyboard is brought up half a second later on the thread this
     * runs on.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // add previous search into view
        final String search = settings.getLastSearch();
        
        // populate words and results
		wordList.addWords(search);
		
		// focus on keyboard for new search
		if (TextUtils.isEmpty(search)) {
			Handler handler = new Handler();
			handler.postDelayed(new ShowKeyboardRunnable(this), 500);
		}

		// assign button and words click listeners
		searchButton.setOnClickListener(new SearchClickListener(this));
		
		// bind to verse selection

		searchBar.setOnEditorActionListener(new SearchEditorListener(this));
		resultsList.setOnItemClickListener(new SearchResultClickListener(this));
    }
	
}
