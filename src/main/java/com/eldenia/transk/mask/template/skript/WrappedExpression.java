/*
 * Extends a Skript expression with accessors for its syntax patterns and expression type, plus a
 * generic spawn method.
 */
package com.eldenia.transk.mask.template.skript;

import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.ExpressionType;

public interface WrappedExpression<Q> extends Expression<Q> {
    String[] getPatterns();
    ExpressionType getType();
    <X extends WrappedExpression<Q>> X spawn();
}
