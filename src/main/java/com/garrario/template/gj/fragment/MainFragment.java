/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.garrario.template.gj.fragment;

public class MainFragment {
}
