/*
 * Supplies the Brazilian Portuguese texts for the program's buttons, dialog titles, usage lines
 * and input-validation messages as a table of key and text pairs. ListResourceBundle calls
 * getContents when the first key is looked up and indexes the rows into a map, and later lookups
 * by key read that map. Several entries, such as INVALIDCHAR and the TCPIP_ and SNA_ detail texts,
 * begin with two newlines, so when placed after another text they start a new paragraph.
 */
package alririo;

import java.util.ListResourceBundle;

/**
 * Portuguese (Brazil) message bundle for the alririo package, found by java.util.ResourceBundle
 * through the _pt_BR suffix on the base name. Keys missing here fall back to the parent bundle
 * lookup chain, so every key callers request should also exist in the base bundle.
 */
public class Resources_pt_BR extends ListResourceBundle
{
    public static final String COPYRIGHT =
	"\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";

    /**
     * Each row is a two-element pair, key first and text second; keys are case-sensitive and a
     * repeated key would leave only the later row's text in the bundle's map. Texts with {1} or
     * {2} expect the caller to fill in the numbered arguments, for example UNKNOWN_TAG with the
     * argument ab becomes "Marcação desconhecida: <ab>". The last row maps the empty key to an
     * empty text.
     */
    static final Object[][]
	contents =
	    {
		{"DRIVER_BANNER",	"IBM TaskGuide - versão"},


		{"COPYRIGHT",		" Copyright (C) 1996-2000"
		 + " IBM Corporation."},


		{"HELP",		"Auxílio"},
		{"UNDO",		"Desfazer"},
		{"EXTRA",		"Extra"},
		{"CANCEL",		"Cancelar"},
		{"FINISH",		"Terminar"},
		{"OK",			"OK"},
		{"YES",			"Sim"},
		{"NO",			"Não"},
		{"ADD",			"Incluir"},
		{"EDIT",		"Editar"},
		{"DELETE",		"Eliminar"},
		{"BACK",		"<  Voltar"},
		{"NEXT",		"Avançar  >"},


		{"ALRIRIO_ERROR",	"Erro do TaskGuide"},
		{"UNKNOWN_TAG",		"Marcação desconhecida: <{1}>"},

		{"INVALIDDATA_TITLE",	"Erro de Valor Inválido"},
		{"INVALIDDATA",
		 "Você digitou um ou mais valores inválidos. "
		 + "\n\n"
		 + "Dê um clique sobre o botão \"{1}\" para obter mais "
		 + "informações."},




		{"PANEL_NOT_FOUND",		"Painel não encontrado:"},

		{"DUPLICATEKEY",

		 "Já existe um item com o valor da tecla \"{1}\".\n\n"
		 + "Certifique-se de que os dados no(s) seguinte(s) campo(s) "
		 + "chave(s) são exclusivos:\n  "
		 + "{2}"},


		{"INVALIDCHAR",

		 "\n\n"
		 + "Você digitou um caractere inválido (\"{1}\")."},


		{"TCPIP_GENERAL",

		 "Um endereço TCP/IP deve estar no formato \"x.x.x.x\", "
		 + "onde x é um número de 0 a 255."},
		{"TCPIP_INCOMPLETE",
		 "\n\n"
		 + "Você digitou um endereço incompleto."},
		{"TCPIP_TWOPERIODS",
		 "\n\n"
		 + "Você digitou dois pontos em uma linha."},
		{"TCPIP_PERIODASFIRST",
		 "\n\n"
		 + "Você digitou um ponto como o primeiro caractere."},
		{"TCPIP_FOURPERIODS",
		 "\n\n"
		 + "Você digitou mais de três pontos."},

		{"SNA_GENERAL",
		 "Um nome SNA pode conter os caracteres \"A-Z\", \"0-9\", "
		 + "\"@\", \"#\" e \"$\".  O primeiro caractere não pode ser um "
		 + "número e o nome deve ter 8 caracteres ou menos de "
		 + "comprimento."},
		{"SNA_NUMBERASFIRST",
		 "\n\n"
		 + "Você digitou um número como o primeiro caractere."},
		{"SNA_TOOLONG",
		 "\n\n"
		 + "Você digitou um nome maior do que oito caracteres."},

		{"OUT_OF_RANGE",
		 "\n\n"
		 + "O valor digitado está fora da faixa. O número deve estar "
		 + "entre {1} e {2}."},

		{"INT_GENERAL",       "Um número inteiro pode conter os dígitos "
				       + "\"0-9\"."},
		{"FLOAT_GENERAL",     "Um número de vírgula flutuante pode conter "
					+ "os "
					+ "dígitos \"0-9\" e os caracteres \".\", \"+\" "
					+ "e \"-\"."},
		{"HEX_GENERAL",       "Um número hexadecimal pode conter os "
					+ "caracteres \"0-9\" e \"A-F\"."},
		{"BINARY_GENERAL",    "Um número binário pode conter os dígitos "
				       + "\"0\" e "
				       + "\"1\"."},
		{"ALPHA_GENERAL",     "Um valor alfabético pode conter os "
				       + "caracteres \"A-Z\"."},
		{"ALPHANUM_GENERAL",  "Um valor alfanumérico pode conter os "
				       + "caracteres \"A-Z\" e \"0-9\"."},
		{"PHONENUM_GENERAL",  "Um número de telefone pode conter os "
				       + "caracteres \"0123456789-.)(\"."},

		{"CONFIRM_CANCEL",
		 "Tem certeza de que deseja cancelar?"},


		{"OLD_DATA_EXISTS",

		 "You have incomplete data that you entered earlier.  Do you "
		 + "want to use that data now?  (If you select No, you'll have "
		 + "to enter all your data again.)"},

		// String is "Help for 'Panel Title'", where the panel
		// title will be inserted in place of "{1}".
		{"HELP_TITLE",
		 "Auxílio para \"{1}\""},

		{"BULLET",              "*"},
		{"BROWSE",              "Navegar..."},
		{"CHOOSE_FILENAME",     "Selecionar um nome de arquivo."},

		{"ERROR_EDITLIST",
		 "Erro: Campo inválido."},
		{"ERROR_EDITLIST_FIELD",
		 "\"{1}\" não é um campo válido em \"{2}\" editlist."},

		{"DEFAULT_PANEL_TITLE",	"Título do Painel"},
		{"DEFAULT_PANEL_TEXT",
		 "O arquivo script TaskGuide, {1}, não foi encontrado ou "
		 + "não pôde ser aberto."},
		{"TITLE_PANEL_DEFAULT_TEXT",
		 "Erro: script TaskGuide não foi aberto."},
		{"NO_PANELS_FOUND",
		 "O arquivo script TaskGuide, {1}, não continha nenhum painel."},
		{"TITLE_NO_PANELS_FOUND",
		 "Erro: Nenhum painel encontrado."},
		{"USAGE",
		 "Utilização do IBM TaskGuide:"},
		{"INVOKE",
		 "[caminho]nome-do-arquivo [nome-do-painel]"},

		{"ALPHABET",
		 "ABCDEFGHIJKLMNOPQRSTUVWXYZ"},

		{"",""}
	    };


    /**
     * ListResourceBundle calls this to build its key map on first lookup.
     */
    public Object[][] getContents()
    {
	// The shared static array itself is returned, not a copy, so every instance and every call
	// sees the same rows.
	return contents;
    }
}
