/*
 * Holds one result code and string keys shared across classes; each string is its name in lower
 * case.
 */
package com.garrario.template.gj.model;

public interface Constants {

	int RESULT_CODE = 18;

	String POSITION = "position";
	String IS_ONLY_PREVIEW = "is_only_preview";
	String IS_SINGLE = "is_single";
	String IS_CONFIRM = "is_confirm";
	String MAX_SELECT_COUNT = "max_select_count";
	String Click_ONCE_BACK = "click_once_back";
}
