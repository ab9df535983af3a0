/*
 * Serializable value holding a type code and address lines; equals and hashCode use only the
 * lines' contents and ignore type, so two instances that differ only in type are equal and hash
 * alike.
 */
package app.ads

import java.io.Serializable
import java.util.Arrays

class AddressSerialize(private val type : Int, private val addressLines : Array<String>) : Serializable {
    fun getAddressLines() = addressLines
    fun getType() = type
    
    override fun equals(other : Any?) : Boolean {
        if (this === other) {
            return true
        }
        if (AddressSerialize::class.java != other?.javaClass) {
            return false
        }
        other as AddressSerialize
        // Compares element by element, so separate arrays holding the same strings in the same
        // order count as equal.
        if (!Arrays.equals(addressLines, other.addressLines)) {
            return false
        }
        return true
    }
    
    override fun hashCode() : Int {
        return Arrays.hashCode(addressLines)
    }
    
    override fun toString() : String {
        return "AddressSerialize(AddressLines=${
            java.util.Arrays.toString(addressLines)
        }, Type=$type)"
    }
    
}
