/*
 * Package-private empty class with no members and no behaviour.
 */
package com.renvozo.mtlab.hmacsha;

class SignPlaceholder {
}
