/*
 * Retrofit converter factory that picks a response-body converter from the service method's
 * annotations. A Builder maps annotation types, such as the gson and scalar markers, to delegate
 * factories, and build copies that map into the factory. Lookup walks the method's annotations in
 * their order, so the first one with a registered factory wins. Request bodies fall back to
 * Converter.Factory's default, which supplies no converter.
 */
package com.mibeno.fantasywc.connectivity;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class AnnotationConvertorFactory extends Converter.Factory {

    final Map<Class<?>, Converter.Factory> factories;

    private AnnotationConvertorFactory(Map<Class<?>, Converter.Factory> factories) {
        // Copying means later Builder.add calls do not affect an already built factory.
        this.factories = new LinkedHashMap<Class<?>, Converter.Factory>(factories);
    }

    /**
     * The factory registered for one of the method's annotations (@scalar, @gson) converts its
     * body; a method with none of them is left to the next converter factory.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        for (Annotation annotation : annotations) {
            Converter.Factory factory = factories.get(annotation.annotationType());
            if (factory != null) return factory.responseBodyConverter(type, annotations, retrofit);
        }
        return null;
    }

    public static class Builder {
        Map<Class<?>, Converter.Factory> factoriesTemp = new LinkedHashMap<Class<?>, Converter.Factory>();

        public Builder add(Class<? extends Annotation> cls, Converter.Factory factory) {
            if (cls == null) new NullPointerException("cls");
            if (factory == null) new NullPointerException("factory");
            // Adding the same annotation type again replaces its factory.
            factoriesTemp.put(cls, factory);
            return this;
        }

        public AnnotationConvertorFactory build() {
            return new AnnotationConvertorFactory(factoriesTemp);
        }
    }
}
