/*
 * Fixed integer indexes 0 to 4, one for each of the app's five pages, for code that selects a page
 * by position.
 */
package br.com.ixnorio.ondaonapp;

public class Constantes {
    public static final int PAGE_DASHBOARD = 0;
    public static final int PAGE_PRAIAS = 1;
    public static final int PAGE_PREVISAO = 2;
    public static final int PAGE_FAZER_CHECKON = 3;
    public static final int PAGE_PERFIL = 4;
}
