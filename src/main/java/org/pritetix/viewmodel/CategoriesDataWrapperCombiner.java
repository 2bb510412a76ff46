/*
 * Combines five emitted values into one CategoriesDataWrapper, casting the first to
 * LiveDataWrapper and the other four to List, so a value of any other type fails with
 * ClassCastException.
 */
package org.pritetix.viewmodel;

import io.reactivex.rxjava3.functions.Function5;

import java.util.List;

import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveDataWrapper;

public final class CategoriesDataWrapperCombiner implements Function5<Object, Object, Object, Object, Object, Object> {

	@Override
	public final Object apply(Object p0, Object p1, Object p2, Object p3, Object p4) {
		return new CategoriesDataWrapper((LiveDataWrapper) p0, (List) p1, (List) p2, (List) p3, (List) p4);
	}
}
