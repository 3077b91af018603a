/*
 * String codes for the payment stages a collection can carry; as interface fields they are
 * implicitly public static final.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

public interface PaymentType {
  String PREPAID_DEPOSIT = "PREPAID_DEPOSIT";//预付款
  String FIRST_PAYMENT = "FIRST_PAYMENT";//首期
  String MEDIUM_PAYMENT = "MEDIUM_PAYMENT";//中期款
  String END_PAYMENT = "END_PAYMENT";//尾款
  String OTHRER_COLLECTION = "OTHRER_COLLECTION";//其它
}
