/*
 * Common Serializable base for the models, with a fixed serialVersionUID.
 */
package info.evdedor.newsdk.models;

import java.io.Serializable;

/**
 * BaseModel.java
 * Description:  BaseModel
 */

public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
