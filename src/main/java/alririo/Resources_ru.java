/*
 * Supplies the Russian texts for the same buttons, dialog titles, usage lines and validation
 * messages, as a key and text table that ListResourceBundle reads on first lookup. Many button
 * labels here end with an &accel; marker and a letter in parentheses, which the Portuguese labels
 * do not carry, so code that shows these labels receives that marker as part of the text.
 * INVALIDDATA has no {1} placeholder in this bundle, so the button name a caller passes for it
 * does not appear in the Russian message.
 */
package alririo;

import java.util.ListResourceBundle;

/**
 * Russian message bundle for the alririo package, chosen by ResourceBundle for the ru locale. The
 * keys match the pt_BR bundle one for one, so a key added to one bundle should be added to every
 * bundle.
 */
public class Resources_ru extends ListResourceBundle
{
    public static final String COPYRIGHT =
	"\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";

    /**
     * Rows are key and text pairs; a repeated key would keep only the later text. The DUPLICATEKEY
     * text is split in the middle of a word across two literals, which Java joins at compile time
     * into one word. FLOAT_GENERAL here also lists "e" among the allowed characters, unlike the
     * Portuguese text, and ALPHABET still holds the Latin letters A to Z. OLD_DATA_EXISTS is in
     * English, as in the Portuguese table. The final row maps the empty key to an empty text.
     */
    static final Object[][]
	contents =
	    {
		{"DRIVER_BANNER",	"IBM TaskGuide - версия"},


		{"COPYRIGHT",		" Copyright (C) 1996-2000"
		 + " IBM Corporation."},


		{"HELP",		"Справка(&accel;H)"},
		{"UNDO",		"Откат(&accel;U)"},
		{"EXTRA",		"Дополнение"},
		{"CANCEL",		"Отмена(&accel;C)"},
		{"FINISH",		"Завершить(&accel;F)"},
		{"OK",			"OK"},
		{"YES",			"Да"},
		{"NO",			"Нет"},
		{"ADD",			"Добавить(&accel;A)"},
		{"EDIT",		"Правка(&accel;E)"},
		{"DELETE",		"Удалить(&accel;D)"},
		{"BACK",		"<  Назад(&accel;B)"},
		{"NEXT",		"Далее(&accel;N)  >"},


		{"ALRIRIO_ERROR",	"Ошибка TaskGuide"},
		{"UNKNOWN_TAG",		"Неизвестная метка: <{1}>"},

		{"INVALIDDATA_TITLE",
		 "Ошибка: недопустимое значение"},
		{"INVALIDDATA",

		 "Одно или несколько из введенных значений недопустимо. "
		 + "\n\n"
		 + "Чтобы получить более подробные сведения, щелкните по "
		 + "кнопке с вопросительным знаком."},




		{"PANEL_NOT_FOUND",		"Панель не найдена:"},

		{"DUPLICATEKEY",

		 "Пункт со значением ключа \"{1}\" уже существует.\n\n"
		 + "Проверьте уникальность данных в следующих клю"
		 + "чевых полях:\n  "
		 + "{2}"},


		{"INVALIDCHAR",

		 "\n\n"
		 + "Введенный символ (\"{1}\") недопустим."},


		{"TCPIP_GENERAL",

		 "Адрес TCP/IP вводится в формате \"x.x.x.x\", где x - числа "
		 + "от 0 до 255."},
		{"TCPIP_INCOMPLETE",
		 "\n\n"
		 + "Введен неполный адрес."},
		{"TCPIP_TWOPERIODS",
		 "\n\n"
		 + "Введены две точки подряд."},
		{"TCPIP_PERIODASFIRST",
		 "\n\n"
		 + "На месте первого символа введена точка."},
		{"TCPIP_FOURPERIODS",
		 "\n\n"
		 + "Введены больше трех точек."},

		{"SNA_GENERAL",
		 "Имя SNA может содержать символы \"A-Z\", \"0-9\", \"@\", "
		 + "\"#\" и \"$\". Первый символ не может быть цифрой, и "
		 + "длина имени не может быть больше 8 символов."},
		{"SNA_NUMBERASFIRST",
		 "\n\n"
		 + "В качестве первого символа введена цифра."},
		{"SNA_TOOLONG",
		 "\n\n"
		 + "Введенное имя длиннее 8 символов."},

		{"OUT_OF_RANGE",
		 "\n\n"
		 + "Введенное значение выходит за рамки допустимых. Число "
		 + "должно быть от {1} до {2}."},

		{"INT_GENERAL",       "Целое число может содержать цифры "
				       + "\"0-9\"."},
		{"FLOAT_GENERAL",     "Число с плавающей точкой может содержать "
					+ "цифры \"0-9\" и символы "
					+ "\".\", \"+\", \"-\" и \"e\"."},
		{"HEX_GENERAL",       "Шестнадцатеричное число может содержать "
					+ "символы \"0-9\" и \"A-F\"."},
		{"BINARY_GENERAL",    "Двоичное число может содержать цифры \"0\" "
				       + "и \"1\"."},
		{"ALPHA_GENERAL",     "Символьная величина может содержать "
				       + "символы \"A-Z\"."},
		{"ALPHANUM_GENERAL",  "Алфавитно-цифровая величина может содержать "
				       + "символы \"A-Z\" и \"0-9\"."},
		{"PHONENUM_GENERAL",  "Номер телефона может содержать символы "
				       + "\"0123456789-.)(\"."},

		{"CONFIRM_CANCEL",
		 "Вы уверены, что хотите отменить?"},


		{"OLD_DATA_EXISTS",
		 "You have incomplete data that you entered earlier.  Do you "
		 + "want to use that data now?  (If you select No, you'll have "
		 + "to enter all your data again.)"},



		// String is "Help for 'Panel Title'", where the panel
		// title will be inserted in place of "{1}".
		{"HELP_TITLE",
		 "Справка для \"{1}\""},

		{"BULLET",              "*"},
		{"BROWSE",              "Обзор(&accel;R)..."},
		{"CHOOSE_FILENAME",     "Выберите имя файла"},

		{"ERROR_EDITLIST",
		 "Ошибка: Недопустимое поле."},
		{"ERROR_EDITLIST_FIELD",
		 "\"{1}\" - недопустимое поле в списке редактирования "
		 + "\"{2}\"."},

		{"DEFAULT_PANEL_TITLE",	"Заголовок панели"},
		{"DEFAULT_PANEL_TEXT",
		 "Файл сценария TaskGuide, {1}, не найден или не может "
		 + "быть открыт."},

		{"TITLE_PANEL_DEFAULT_TEXT",
		 "Ошибка: сценарий TaskGuide не открыт."},

		{"NO_PANELS_FOUND",
		 "Файл сценария TaskGuide, {1}, не содержит ни одной "
		 + "панели."},

		{"TITLE_NO_PANELS_FOUND",
		 "Ошибка: Панели не найдены."},
		{"USAGE",
		 "Использование IBM TaskGuide:"},
		{"INVOKE",
		 "[путь]имя_файла [имя_панели]"},

		{"ALPHABET",
		 "ABCDEFGHIJKLMNOPQRSTUVWXYZ"},

		{"",""}
	    };


    /**
     * Called by ListResourceBundle to fill its key map the first time a key is requested.
     */
    public Object[][] getContents()
    {
	// Hands back the one static array without copying, so all instances share these rows.
	return contents;
    }
}
