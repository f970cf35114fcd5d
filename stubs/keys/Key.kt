// Stand-in for Tink's Key: a key with its parameters.
package keys

interface Key
