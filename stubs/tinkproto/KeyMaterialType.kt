// Stand-in for Tink's KeyData.KeyMaterialType proto enum.
package tinkproto

enum class KeyMaterialType { UNKNOWN_KEYMATERIAL, SYMMETRIC, ASYMMETRIC_PRIVATE, ASYMMETRIC_PUBLIC, REMOTE }
