/*
 * Declares an empty package-private class that holds no state or behaviour.
 */
package com.drarerix.came.billing.activity;

class PlaceholderStub {}
