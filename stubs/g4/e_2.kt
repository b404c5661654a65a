// Stand-in for the component PremiumHelper shares through its instance (read as getImageLoader).
package g4

class e_2
