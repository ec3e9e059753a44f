/*
 * Holds a list of drafts of one subtype and converts it to and from JSON with Gson. Type erasure
 * removes T at runtime, so toJson and fromJson build a ParameterizedType for BeeDraftWrapperModel
 * of the given class. With it, Gson reads and writes the list elements as that class.
 */
package org.privilio.beesport.base.model.draft;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeDraftWrapperModel<T extends BeeDraftBaseModel> extends BaseModel {

    private static final long serialVersionUID = -369558847578246550L;

    /**
     * Starts as an empty list, so a new wrapper serializes its drafts as an empty array unless
     * setDrafts replaces the list.
     */
    private List<T> drafts = new ArrayList<>();

    public List<T> getDrafts() {
        return drafts;
    }

    public void setDrafts(List<T> drafts) {
        this.drafts = drafts;
    }

    public String toJson(Class<T> clazz) {
        // Passing the parameterized type instead of this.getClass() keeps the element class in the
        // serialization type.
        return new Gson().toJson(this, parameterizedTypeOf(BeeDraftWrapperModel.class, clazz));
    }

    public static BeeDraftWrapperModel fromJson(String json, final Class clazz) {
        // Both parameters are raw types, so the caller has to cast the result and its elements to
        // the draft class it passed in.
        return (BeeDraftWrapperModel) new Gson().fromJson(json, parameterizedTypeOf(BeeDraftWrapperModel.class, clazz));
    }

    /**
     * Builds a minimal ParameterizedType from a raw class and its type arguments.
     */
    static ParameterizedType parameterizedTypeOf(final Class rawType, final Type ... typeArguments) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getOwnerType() {
                // Null because the type is not nested in another class.
                return null;
            }
        };
    }
}
