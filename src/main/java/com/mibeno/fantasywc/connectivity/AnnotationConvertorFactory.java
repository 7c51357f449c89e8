package com.mibeno.fantasywc.connectivity;

import java.lang.annotation.Annotation;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Converter;

/**
 * Maps annotation types to Retrofit converter factories, keeping the order in which they were
 * added.
 */
public class AnnotationConvertorFactory extends Converter.Factory {

    final Map<Class<?>, Converter.Factory> factories;

    private AnnotationConvertorFactory(Map<Class<?>, Converter.Factory> factories) {
        // Copied so that later Builder.add calls do not change a factory that has already been
        // built.
        this.factories = new LinkedHashMap<Class<?>, Converter.Factory>(factories);
    }

    public static class Builder {
        Map<Class<?>, Converter.Factory> factoriesTemp = new LinkedHashMap<Class<?>, Converter.Factory>();

        public Builder add(Class<? extends Annotation> cls, Converter.Factory factory) {
            if (cls == null) new NullPointerException("cls");
            if (factory == null) new NullPointerException("factory");
            // Adding the same annotation again replaces its factory but keeps its original
            // position in the order.
            factoriesTemp.put(cls, factory);
            return this;
        }

        public AnnotationConvertorFactory build() {
            return new AnnotationConvertorFactory(factoriesTemp);
        }
    }
}
