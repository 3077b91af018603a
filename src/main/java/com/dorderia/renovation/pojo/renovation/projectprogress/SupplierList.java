/*
 * Declares an empty class with no fields, methods or parcel support.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

public class SupplierList {
}
