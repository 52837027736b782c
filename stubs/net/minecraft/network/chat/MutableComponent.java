// Stand-in for Minecraft's MutableComponent: a text (literal, or translation key with arguments) and a style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final String literal, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }

    public MutableComponent m_130938_(UnaryOperator<Style> change) { style = change.apply(style); return this; }
    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }

    /** Literal text as is, or a translation's en_us text (else its key) with its arguments; then the siblings. */
    public String getString() {
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        var text = new StringBuilder(literal != null ? literal : String.format(LANGUAGE.getOrDefault(key, key), shown));
        siblings.forEach(s -> text.append(s.getString()));
        return text.toString();
    }

    @Override public String toString() { return getString(); }
}
