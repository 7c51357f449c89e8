/*
 * An eagerly created singleton with a private constructor and no other members; getInstance always
 * returns the same instance.
 */
package com.mibeno.fantasywc.splash.data;

public class ConstraintParser {
    private ConstraintParser(){

    }

    private static final ConstraintParser ourInstance = new ConstraintParser();

    public static ConstraintParser getInstance() {

        return ourInstance;
    }

}
