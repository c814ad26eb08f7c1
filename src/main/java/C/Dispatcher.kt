package C

/** A dispatcher that counts its work. */
class m_2
